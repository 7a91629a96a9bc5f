// Stand-in for a Firebase Cloud Storage reference (see FirebaseStorage.kt): a path in the local
// bucket folder.
package com.google.firebase.storage

import java.io.File

class StorageReference internal constructor(private val storage: FirebaseStorage, val path: String) {

    fun child(pathString: String): StorageReference =
        StorageReference(storage, if (path.isEmpty()) pathString else "$path/$pathString")

    /** Copies the object to destinationFile; the task fails when the object is missing. */
    fun getFile(destinationFile: File): FileDownloadTask =
        FileDownloadTask(storage.root?.let { File(it, path) }, destinationFile)
}
