/*
 * Supplies the five pages of a view pager, building each page's fragment from register values,
 * button names, addresses and poll times. The arrays are held as given, not copied, so pages built
 * later get the caller's current contents. destroyItem removes a fragment outright, so getItem
 * rebuilds it when its page returns.
 */
package com.melvarel.android.teste;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.melvarel.android.teste.Fragments.FragAquec;
import com.melvarel.android.teste.Fragments.FragConfig;
import com.melvarel.android.teste.Fragments.FragNetwork;
import com.melvarel.android.teste.Fragments.FragmentAcionamentos;
import com.melvarel.android.teste.Fragments.FragmentIluminacao;

class PagerAdapter extends FragmentPagerAdapter {
    private final int[] slaveRegisters;
    private final String[] btNames;
    private final String[] address;
    private final int[] pollTime;
    private final FragmentManager fm;
    @SuppressWarnings("SameParameterValue")
    public PagerAdapter(FragmentManager fm, int[] slaveRegisters, String[] btNames, String[] address, int[] pollTime){
        super(fm);
        this.slaveRegisters = slaveRegisters;
        this.btNames = btNames;
        this.address = address;
        this.pollTime = pollTime;
        this.fm = fm;
    }

    /**
     * Removes the page's fragment instead of detaching it, so the page is built again from the
     * values of now: a detached fragment would keep its old name and restore its toggles' states.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fm.beginTransaction().remove((Fragment) object).commit();
        // Runs the removal now, so when the page comes back the adapter's tag lookup finds no
        // fragment and calls getItem.
        fm.executePendingTransactions();
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem; any other position would get a null fragment.
        return 5;
    }

    @Override
    public Fragment getItem(int position){
        Fragment frag = null;
        switch(position) {
            case 0:
                frag = FragmentAcionamentos.newInstance(slaveRegisters, btNames);
                break;
            case 1:
                // Only btNames[1] is passed, so btNames needs at least two entries.
                frag = FragmentIluminacao.newInstance(slaveRegisters, btNames[1]);
                break;
            case 2:
                // Heating fragment
                frag = FragAquec.newInstance(slaveRegisters);
                break;
            case 3:
                // Config fragment
                frag = FragConfig.newInstance(slaveRegisters, btNames);
                break;
            case 4:
                // Network state fragment
                frag = FragNetwork.newInstance(address, pollTime);
                break;
        }
        return frag;
    }
}
