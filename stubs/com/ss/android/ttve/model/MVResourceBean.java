/* Stand-in for the video engine's MV resource record (com.ss.android.ttve.model); a type only. */
package com.ss.android.ttve.model;

public class MVResourceBean {
}
