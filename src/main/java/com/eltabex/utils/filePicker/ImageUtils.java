package com.eltabex.utils.filePicker;

/**
 * Helper type for picked images; the profile editor keeps a field of it.
 */
public class ImageUtils {
}
