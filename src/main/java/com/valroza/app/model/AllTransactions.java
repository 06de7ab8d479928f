/*
 * Holds a single boxed Long id with package access and no getter or setter.
 */
package com.valroza.app.model;

public class AllTransactions {

    Long id;
}
