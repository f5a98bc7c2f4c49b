// Stand-in for the kuklu native ads SDK's AdRenderer: the renderer type a native ad hands out.
package com.kuklu.nativeads;

public interface AdRenderer {
}
