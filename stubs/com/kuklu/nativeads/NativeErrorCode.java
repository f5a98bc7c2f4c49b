// Stand-in for the kuklu native ads SDK's NativeErrorCode: the reason a load failed.
package com.kuklu.nativeads;

public enum NativeErrorCode {
	NO_FILL
}
