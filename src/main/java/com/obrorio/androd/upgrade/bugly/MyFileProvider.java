/*
 * Subclasses FileProvider unchanged, giving this module its own provider class.
 */
package com.obrorio.androd.upgrade.bugly;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
