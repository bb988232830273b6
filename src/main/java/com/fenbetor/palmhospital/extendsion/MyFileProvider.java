/*
 * Subclasses the support-library FileProvider unchanged, giving the app its own provider class.
 */
package com.fenbetor.palmhospital.extendsion;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
