/*
 * Shows one status's projects as a paged list with pull-to-refresh, and opens the detail or bid
 * screen for a tapped row. onCreateView wires the views, reads the status from the arguments,
 * attaches the adapter and listeners, then requests the first page. apiHitToGetProjects sends
 * status, start and length, and its callback replaces the rows when skip is 0 or appends them
 * otherwise, then advances skip. resetAdapter restarts from offset 0 and bumps requestGeneration
 * so that replies still in flight are ignored.
 */
package com.example.yelomerchantappp.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.base.fragment.BaseFragment;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.home.adapter.ProjectsRecyclerAdapter;
import com.example.yelomerchantappp.home.callback.ProjectSelectionListener;
import com.example.yelomerchantappp.home.callback.ProjectsPagerListener;
import com.example.yelomerchantappp.home.model.myProjectsData.MyProjectsData;
import com.example.yelomerchantappp.home.model.myProjectsData.Project;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.plugin.Log;
import com.example.yelomerchantappp.postBid.activity.PostBidActivity;
import com.example.yelomerchantappp.projectDetails.activity.ProjectDetailsActivity;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class ProjectListingFragment extends BaseFragment implements ProjectSelectionListener {

    public static final String EXTRA_PROJECT_LISTING_TYPE = "EXTRA_PROJECT_LISTING_TYPE";
    public static final String EXTRA_SUCCESS_MSG = "EXTRA_SUCCESS_MSG";

    private FloatingActionButton floatingButtonFilter;
    private SwipeRefreshLayout layoutRefresh;
    private RecyclerView recyclerList;
    private LinearLayoutManager layoutManager;

    /**
     * Offset of the next page to request; it is 0 before the first reply and after each reset.
     */
    private int skip = 0;
    private int limit = 10;

    /**
     * Server-reported total, 0 until the first reply, so isLastPage is true at first and scrolling
     * cannot start a second request before page one arrives.
     */
    private int totalCount;

    /**
     * Advanced on every reset so responses to requests sent before it are dropped.
     */
    private int requestGeneration = 0;

    private ProjectsRecyclerAdapter adapter;

    /**
     * Status code sent as the "status" parameter; stays 0 (the OPEN code in ProjectsFragment) when
     * the argument is absent.
     */
    private int projectType;

    /**
     * Stays null when there is no parent fragment, and the bid result then only reloads this list.
     */
    private ProjectsPagerListener projectsPagerListener;

    public ProjectListingFragment() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 1001: a bid was posted from PostBidActivity
            if (requestCode == 1001) {
                Log.e("========","================");
                if(projectsPagerListener!=null){
                    // Position 1 is the PENDING tab in ProjectsFragment's pager, so the pending
                    // listing also reloads after a bid.
                    projectsPagerListener.reloadPagerFragments(1);
                }
                Utils.snackBarSuccess(mActivity,data.getStringExtra(EXTRA_SUCCESS_MSG));
                // Empties this list and shows the footer before refetching from offset 0.
                resetAdapter(true);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listing, container, false);
        // init must run before setAdapter, which attaches to recyclerList and adds a scroll
        // listener that reads layoutManager; getParameters must also run first, because the
        // adapter takes projectType.
        init(view);
        getParameters();
        setAdapter();
        setPagerListener();
        addLoaderFooter();
        apiHitToGetProjects();
        return view;
    }

    private void setPagerListener(){
        ProjectsFragment projectsFragment = (ProjectsFragment)getParentFragment();
        if(projectsFragment!=null){
            projectsPagerListener = projectsFragment;
        }
    }

    private void getParameters() {
        Bundle bundle = getArguments();
        if (bundle.containsKey(EXTRA_PROJECT_LISTING_TYPE)) {
            projectType = bundle.getInt(EXTRA_PROJECT_LISTING_TYPE);
        }
    }

    private void init(View view) {
        floatingButtonFilter = view.findViewById(R.id.floatingButtonFilter);
        layoutRefresh = view.findViewById(R.id.layoutRefresh);
        recyclerList = view.findViewById(R.id.recyclerList);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerList.setLayoutManager(layoutManager);
        floatingButtonFilter.hide();
    }

    private void addListeners() {
        recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                if (!isLoading() && !isLastPage()) {
                    // Fires once the last row is on screen: with 10 rows, 5 visible and the first
                    // visible at 5, 5+5 >= 10 loads the next page. The >= 0 check skips
                    // NO_POSITION (-1), which is returned when no row is laid out.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount
                            && pastVisibleItems >= 0) {
                        addLoaderFooter();
                        apiHitToGetProjects();
                    }
                }
            }
        });

        layoutRefresh.setOnRefreshListener(() -> {
            // Pull-to-refresh keeps the current rows on screen; the reply at offset 0 then
            // replaces them.
            resetAdapter(false);
        });
    }

    private void setAdapter() {
        adapter = new ProjectsRecyclerAdapter(this,projectType);
        recyclerList.setAdapter(adapter);
        addListeners();
    }

    /**
     * Called by ProjectsFragment.reloadPagerFragments and after a posted bid; with isClearList
     * false, the old rows stay until the new first page arrives.
     */
    public void resetAdapter(boolean isClearList) {
        skip=0;
        requestGeneration++;
        if(isClearList) {
            adapter.setProjectList(new ArrayList<>());
            adapter.addLoaderFooter();
        }
        apiHitToGetProjects();
    }

    private void addLoaderFooter() {
        adapter.addLoaderFooter();
    }

    private boolean isLastPage() {
        // With a total of 23 and a limit of 10, skip reaches 30 after three pages, and 30 > 23
        // stops further loads.
        return skip == totalCount || skip > totalCount;
    }

    private boolean isLoading() {
        return adapter.isLoading();
    }

    private synchronized void apiHitToGetProjects() {


        CommonParams.Builder builder = ApiUtil.getBuilder();
        // Captured before sending so the callback can tell whether a reset happened while the
        // request was in flight.
        final int generation = requestGeneration;

        builder.add("status",projectType).
                add("start", skip).
                add("length", limit);

        // Admin requests add is_admin and drop the user_id entry from the builder's default
        // parameters.
        if (CommonData.isAdmin()) {
            builder.add("is_admin",1);
            builder.remove("user_id");
        }

        RestClient.getApiInterface(mActivity).getProjects(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(mActivity, false, true) {
            @Override
            public void success(BaseModel response) {
                if (generation != requestGeneration) {
                    return;
                }
                MyProjectsData projectsData = (MyProjectsData) response.toResponseModel(MyProjectsData.class);
                // Refreshed on every page, so a changed server total moves the last-page point.
                totalCount = projectsData.getTotalCount();
                if (skip == 0) {
                    adapter.setProjectList(projectsData.getProjectList());
                } else {
                    adapter.addProjectList(projectsData.getProjectList());
                }
                // Advances by limit, not by the number of rows returned, so a short last page
                // still pushes skip past totalCount.
                skip += limit;
                layoutRefresh.setRefreshing(false);
            }

            @Override
            public void failure(APIError error) {
                if (generation != requestGeneration) {
                    return;
                }
                // Only the footer is removed and the refresh spinner stopped on failure; skip is
                // unchanged so the next scroll retries the same page.
                adapter.removeLoaderFooter();
                layoutRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onProjectSelected(Project project) {
        Intent intent = new Intent(mActivity, ProjectDetailsActivity.class);
        intent.putExtra("EXTRA_STATUS",projectType);
        intent.putExtra("EXTRA_PROJECT_ID", project.getProjectId());
        startActivity(intent);
    }

    @Override
    public void onBidSelected(Project project) {
        Intent intent = new Intent(mActivity,PostBidActivity.class);
        intent.putExtra("EXTRA_PROJECT_DETAILS",project);
        // Request code 1001 is the one onActivityResult handles.
        startActivityForResult(intent,1001);
    }
}
