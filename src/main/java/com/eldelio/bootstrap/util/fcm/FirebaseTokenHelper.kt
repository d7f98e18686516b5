/*
 * Declares an empty class with no members.
 */
package com.eldelio.bootstrap.util.fcm

class FirebaseTokenHelper
