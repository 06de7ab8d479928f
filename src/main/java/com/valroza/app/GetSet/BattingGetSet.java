/*
 * Empty class: it declares no fields, constructors or methods.
 */
package com.valroza.app.GetSet;

public class BattingGetSet {
}
