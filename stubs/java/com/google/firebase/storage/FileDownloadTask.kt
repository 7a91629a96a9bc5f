// Stand-in for Firebase Cloud Storage's download task (see FirebaseStorage.kt). The copy runs on the
// main looper after the caller has added its listeners, as the real task reports there: progress
// once, then success, or failure when the object is missing or can't be copied.
package com.google.firebase.storage

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import java.io.File
import java.io.FileNotFoundException

fun interface OnProgressListener<T> {
    fun onProgress(snapshot: T)
}

class FileDownloadTask internal constructor(source: File?, destination: File) {

    class TaskSnapshot(val bytesTransferred: Long, val totalByteCount: Long)

    private val progressListeners = mutableListOf<OnProgressListener<TaskSnapshot>>()
    private val successListeners = mutableListOf<OnSuccessListener<TaskSnapshot>>()
    private val failureListeners = mutableListOf<OnFailureListener>()

    init {
        Handler(Looper.getMainLooper()).post {
            try {
                if (source == null || !source.isFile) throw FileNotFoundException("Object does not exist at location: $source")
                val snapshot = TaskSnapshot(source.length(), source.length())
                progressListeners.forEach { it.onProgress(snapshot) }
                source.copyTo(destination, overwrite = true)
                successListeners.forEach { it.onSuccess(snapshot) }
            } catch (e: Exception) {
                failureListeners.forEach { it.onFailure(e) }
            }
        }
    }

    fun addOnProgressListener(listener: OnProgressListener<TaskSnapshot>) = apply { progressListeners += listener }

    fun addOnSuccessListener(listener: OnSuccessListener<TaskSnapshot>) = apply { successListeners += listener }

    fun addOnFailureListener(listener: OnFailureListener) = apply { failureListeners += listener }
}
