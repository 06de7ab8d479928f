/*
 * Compresses a file in a coroutine tied to an activity's lifecycle and reports the outcome through
 * a Callback, and the static companion method forwards to the extension so Java code can call it.
 */
package com.valroza.app.Extras

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.Constraint
import id.zelory.compressor.constraint.default
import java.io.File
import kotlinx.coroutines.launch

class JavaCompressor {
    companion object {
        @JvmStatic
        fun compress(
            fragmentActivity: FragmentActivity,
            inputFile: File,
            callback: Callback,
            vararg constraints: Constraint
        ) {
            fragmentActivity.compress(inputFile, callback, *constraints)
        }
    }
}

fun FragmentActivity.compress(
    inputFile: File,
    callback: Callback,
    vararg constraints: Constraint
) {

    // Launched in lifecycleScope, so the compression is cancelled if the activity is destroyed.
    lifecycleScope.launch {
        var outputFile: File? = null
        try {
            // The callback is notified before the result is stored, so a failing callback reports no file.
            outputFile = Compressor.compress(this@compress, inputFile) {
                // With no constraints the library defaults apply, and otherwise each given
                // constraint is added in order.
                if (constraints.isEmpty())
                    default()
                else for (constraint in constraints)
                    constraint(constraint)

            }.also { callback.onComplete(true, it) }
        } catch (e: Exception) {
            callback.onComplete(false, outputFile)
        }
    }
}
