/*
 * Subclasses androidx FileProvider without overriding anything, so it behaves exactly like
 * FileProvider.
 */
package com.valroza.app.Extras;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
