/*
 * Abstract base that requires every message type to be Parcelable.
 */
package com.zennomex.message

import android.os.Parcelable

abstract class Message : Parcelable
