// Stand-in for Firebase's Kotlin entry point (see FirebaseApp.kt); the services hang from it as extensions.
package com.google.firebase.ktx

object Firebase
