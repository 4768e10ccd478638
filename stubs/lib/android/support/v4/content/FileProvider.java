/*
 * Stand-in for the old support library's FileProvider (com.android.support:support-v4, which no
 * registry serves), the parent of the image picker library's provider: it is androidx's.
 */
package android.support.v4.content;

public class FileProvider extends androidx.core.content.FileProvider {
}
