/*
 * Adapter for the colleague search results that adds nothing to ColleagueBaseAdapter; it passes
 * the context, the shared result list and the presenter straight through.
 */
package com.torlarex.app.ui.searchcolleague;

import android.content.Context;

import com.torlarex.app.ui.choosecolleague.ColleagueBaseAdapter;
import com.torlarex.app.ui.choosecolleague.ColleaguesPresenter;
import com.torlarex.app.ui.choosecolleague.PkgAppointFettler;

import java.util.List;

public class SearchAdapter extends ColleagueBaseAdapter

{

    public SearchAdapter(Context context, List<PkgAppointFettler> datalist,  ColleaguesPresenter presenter)
    {
        super(context,datalist,presenter);

    }

}
