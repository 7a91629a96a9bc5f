// Stand-in for Firebase Authentication, a sign-in service that isn't rebuilt here: anonymous
// sign-in completes at once with a local anonymous user.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class AuthResult(val uid: String)

class FirebaseAuth private constructor() {
    fun signInAnonymously(): Task<AuthResult> = Tasks.forResult(AuthResult("anonymous"))

    companion object {
        private val shared by lazy { FirebaseAuth() }

        fun getInstance(): FirebaseAuth = shared
    }
}
