// Stand-in for Firebase Cloud Storage's Kotlin entry point (see ../FirebaseStorage.kt).
package com.google.firebase.storage.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance()
