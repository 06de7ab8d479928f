/*
 * An empty public class: it declares no fields or methods.
 */
package com.valroza.app.GetSet;

public class fbloginGetSet {
}
