/*
 * Stand-in for the support library's DialogFragment: the framework's DialogFragment has every
 * member the pay and help dialogs use.
 */
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {
}
