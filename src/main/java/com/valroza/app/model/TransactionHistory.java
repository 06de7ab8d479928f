package com.valroza.app.model;

/**
 * An empty public class: it declares no fields or methods.
 */
public class TransactionHistory {
}
