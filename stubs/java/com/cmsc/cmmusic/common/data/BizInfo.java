/*
 * Stand-in for the carrier's music SDK, written from the app's calls (see stubs/).
 * Only the type: the app names it but calls nothing on it.
 */
package com.cmsc.cmmusic.common.data;

public class BizInfo {
}
