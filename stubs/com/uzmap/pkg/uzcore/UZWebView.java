// Stand-in for the script engine's web view, which hosts the modules; the engine can't be had.
package com.uzmap.pkg.uzcore;

public class UZWebView {
}
