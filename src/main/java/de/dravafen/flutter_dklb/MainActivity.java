/*
 * Declares an Android activity that hosts Flutter content, adding no behavior beyond
 * FlutterActivity.
 */
package de.dravafen.flutter_dklb;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {
}
