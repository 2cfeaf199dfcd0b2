/*
 * Stand-in for PagerModelManager of chenupt's "multiplemodel" library, which no registry serves.
 * Only what NewMainActivity calls: it keeps the pager's fragments and their titles.
 */
package github.chenupt.multiplemodel.viewpager;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class PagerModelManager {

    final List<Fragment> fragments = new ArrayList<Fragment>();
    final List<String> titles = new ArrayList<String>();

    public void addCommonFragment(List<? extends Fragment> fragments, List<String> titles) {
        this.fragments.addAll(fragments);
        this.titles.addAll(titles);
    }
}
