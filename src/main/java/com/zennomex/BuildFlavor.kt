/*
 * Derives build-kind flags from one fixed constant; with "uploadRelease", isUploadRelease is true
 * and isDevBuild is false.
 */
package com.zennomex

private const val BUILD_TYPE = "uploadRelease"

public fun isDevBuild(): Boolean = BUILD_TYPE != "uploadRelease" && BUILD_TYPE != "release"

public fun isUploadRelease(): Boolean = BUILD_TYPE == "uploadRelease"
