// Stand-in for Firebase Cloud Storage, which no registry here serves and whose storage server can't
// be had: the bucket is a local folder named by the system property "storage.dir", holding one file
// per object path (e.g. audio/en/<code>.mp3). See StorageReference.getFile and FileDownloadTask.
package com.google.firebase.storage

import java.io.File

class FirebaseStorage private constructor() {
    /** The bucket's folder, read on each download so tests may set the property at any time. */
    internal val root: File?
        get() = System.getProperty("storage.dir")?.let(::File)

    val reference: StorageReference
        get() = StorageReference(this, "")

    companion object {
        private val shared by lazy { FirebaseStorage() }

        fun getInstance(): FirebaseStorage = shared
    }
}
