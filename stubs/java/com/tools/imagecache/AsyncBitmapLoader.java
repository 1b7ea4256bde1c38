// Stand-in for AsyncBitmapLoader (com.tools.imagecache, not in the first commit): the code only creates
// one (TeachShouye_ListAdapter) and calls nothing on it.
package com.tools.imagecache;

public class AsyncBitmapLoader {
}
