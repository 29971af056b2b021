package com.prinovik.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prinovik.R;
import com.prinovik.fragment.EarnPage;
import com.prinovik.fragment.HomePage;
import com.prinovik.fragment.NewDiscoverPage;
import com.prinovik.fragment.PersonalPage;
import com.prinovik.fragment.RecreatationFragment;
import com.prinovik.util.SPUtils;

/**
 * The tab host. Callers start it without finishing themselves and the manifest keeps one
 * instance, so a new start arrives in onNewIntent. The tab comes from the extras "task", "earn" or
 * "info" when given, else from the preference "page" (0 home, 1 earn); "indicaterfragment" picks
 * the sub page of a tab whose page implements CenterFragmnetSelect.
 */
public class MainActivity extends NewBaseActivity implements HomePage.mainClick {

    /**
     * A tab page with inner pages of its own.
     */
    public interface CenterFragmnetSelect {
        void select(int index);
    }

    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_earn, R.id.tab_recreation,
            R.id.tab_discover, R.id.tab_personal};
    private final Fragment[] pages = new Fragment[TAB_IDS.length];
    private RadioGroup tabs;
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        tabs = (RadioGroup) findViewById(R.id.main_tabs);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int tab = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> myClick(tab, -1));
        }
    }

    /**
     * Each tab's page, made the first time its tab is shown.
     */
    private Fragment newPage(int tab) {
        switch (tab) {
            case 0: return new HomePage();
            case 1: return new EarnPage();
            case 2: return new RecreatationFragment();
            case 3: return new NewDiscoverPage();
            case 4: return new PersonalPage();
            default:
                return null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        int tab = SPUtils.getInt(this, "page");
        for (String key : new String[]{"task", "earn", "info"}) {
            if (intent.hasExtra(key)) {
                tab = Integer.parseInt(String.valueOf(intent.getExtras().get(key)));
                break;
            }
        }
        myClick(tab, intent.getIntExtra("indicaterfragment", -1));
        // The extras are used once; a later return to the screen follows "page" again.
        setIntent(new Intent(this, MainActivity.class));
    }

    /**
     * Shows tab i and, when its page has inner pages, its page current (-1 keeps the last one).
     */
    public void myClick(int i, int current) {
        if (i < 0 || i >= TAB_IDS.length) {
            i = 0;
        }
        ((RadioButton) tabs.findViewById(TAB_IDS[i])).setChecked(true);
        SPUtils.putInt(this, "page", i);
        if (current >= 0) {
            SPUtils.putInt(this, "extra", current); // the inner page EarnPage shows (-1: keep)
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int t = 0; t < TAB_IDS.length; t++) {
            if (pages[t] == null) {
                pages[t] = getSupportFragmentManager().findFragmentByTag("page" + t);
            }
            if (t != i && pages[t] != null) {
                transaction.hide(pages[t]);
            }
        }
        if (this.current >= 0 && pages[this.current] != null) {
            transaction.hide(pages[this.current]);
        }
        if (pages[i] == null && (pages[i] = newPage(i)) != null) {
            transaction.add(R.id.main_content, pages[i], "page" + i);
        } else if (pages[i] != null) {
            transaction.show(pages[i]);
        }
        transaction.commitAllowingStateLoss();
        this.current = i;
        if (pages[i] instanceof CenterFragmnetSelect) {
            ((CenterFragmnetSelect) pages[i]).select(current);
        }
    }
}
