/*
 * Reports whether a compression succeeded and, if so, its output file.
 */
package com.valroza.app.Extras

import java.io.File

interface Callback {
    fun onComplete(status: Boolean, file: File?)
}
