/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.valroza.app.GetSet;

public class JoinedTeamDetailsGetSet {
}
