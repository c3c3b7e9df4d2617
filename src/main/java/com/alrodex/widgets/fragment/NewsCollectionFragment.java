/*
 * An empty support Fragment with no view or behavior of its own.
 */
package com.alrodex.widgets.fragment;

import android.support.v4.app.Fragment;

public class NewsCollectionFragment extends Fragment {
}
