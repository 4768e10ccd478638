/*
 * Shows a page-by-page list of projects in which a null entry stands for a loading footer, and an
 * empty list shows a single no-result row. setProjectList replaces the list, while addProjectList
 * appends results after taking the footer off. addLoaderFooter and removeLoaderFooter add and drop
 * the trailing null, and isLoading reports whether a footer is in place. getItemViewType picks the
 * row type from the entry at each position. Result rows show the project id and template fields
 * (headline, dates, optional budget), and send row taps and bid presses to the
 * ProjectSelectionListener.
 */
package com.example.yelomerchantappp.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.DateUtil;
import com.example.yelomerchantappp.Utils.ProjectUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.home.callback.ProjectSelectionListener;
import com.example.yelomerchantappp.home.model.myProjectsData.Project;

import java.util.ArrayList;

public class ProjectsRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so before any data is set the adapter shows exactly one no-result row.
     */
    private ArrayList<Project> projectList=new ArrayList<>();

    private ProjectSelectionListener listener;
    private static final int VIEW_TYPE_RESULT= 1;
    private static final int VIEW_TYPE_NO_RESULT = 2;
    private static final int VIEW_TYPE_LOADING=3;
    /**
     * Set by addLoaderFooter and cleared whenever removeLoaderFooter runs, which setProjectList
     * and addProjectList also call.
     */
    private boolean isLoaderAdded = false;
    /**
     * Only a value of 0, for a non-admin user, shows the bid button on result rows.
     */
    private int projectType;
    public ProjectsRecyclerAdapter(ProjectSelectionListener listener,int projectType) {
        this.listener=listener;
        this.projectType=projectType;
    }

    /**
     * Clears the footer flag before the swap. The given list is then used directly, so later
     * appends and footers change the caller's list.
     */
    public void setProjectList(ArrayList<Project> projectList) {
        removeLoaderFooter();
        this.projectList = projectList;
        notifyDataSetChanged();
    }

    /**
     * The footer is removed first so new results land after the last real project, not after the
     * null. Each one is then announced as its own insert.
     */
    public void addProjectList(ArrayList<Project> projects){
        removeLoaderFooter();
        for (Project project:projects){
            addProject(project);
        }
    }

    /**
     * Notifies by position so RecyclerView can animate a single insert.
     */
    private void addProject(Project project){
        projectList.add(project);
        // A first entry takes the place of the no-result row, so the count stays 1.
        if (projectList.size()==1) notifyItemChanged(0); else notifyItemInserted(projectList.size()-1);
    }

    /**
     * The footer is a null entry at the end of the list. With 10 projects it goes at position 10
     * and is announced as an insert there. On an empty list it replaces the no-result row at
     * position 0.
     */
    public void addLoaderFooter(){
        isLoaderAdded = true;
        projectList.add(null);
        if (projectList.size()==1) notifyItemChanged(0); else notifyItemInserted(projectList.size()-1);
    }

    /**
     * Does something only when the last entry is null. A list of real projects is left untouched
     * apart from the flag.
     */
    public void removeLoaderFooter(){
        isLoaderAdded = false;
        if(projectList.size()>0){
            if (projectList.get(projectList.size() - 1)==null){
                // The footer's position is taken before removal, since the size drops by one
                // afterwards.
                int loaderPosition = projectList.size() - 1;
                projectList.remove(null);
                // A lone footer gives way to the no-result row, so the count stays 1.
                if (projectList.isEmpty()) notifyItemChanged(0); else notifyItemRemoved(loaderPosition);
            }
        }
    }

    /**
     * Reports the footer flag only; it does not check the list contents.
     */
    public boolean isLoading() {
        return isLoaderAdded;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than result or loading gets the no-result layout.
        if (viewType==VIEW_TYPE_RESULT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_projects_recycler_adapter, parent, false);
            return new MyViewHolder(view);
        } else if (viewType==VIEW_TYPE_LOADING){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_loading, parent, false);
            return new LoaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_no_result_found, parent, false);
            return new NoResultViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Chooses the binder by the holder's class and passes the holder's current adapter
        // position, not the position parameter.
        if(holder instanceof MyViewHolder){
            onBindViewHolderResult((MyViewHolder) holder, holder.getAdapterPosition());
        }else if(holder instanceof LoaderViewHolder){
            onBindViewHolderLoader((LoaderViewHolder) holder, holder.getAdapterPosition());
        }else{
            onBindViewHolderNoResult((NoResultViewHolder) holder,holder.getAdapterPosition());
        }
    }

    private void onBindViewHolderLoader(LoaderViewHolder holder, int position) {
        holder.tvLoading.setText(TextUtil.getString(holder.tvLoading.getContext(), R.string.text_loading));
    }

    private void onBindViewHolderNoResult(NoResultViewHolder holder, int position) {
        // This text is fixed in the code rather than taken from string resources.
        holder.tvNoResult.setText("NO RESULT FOUND");
    }

    private void onBindViewHolderResult(MyViewHolder holder, int position) {
        // The position indexes the list directly. A result holder is only made for non-null
        // entries, so the project here is not the footer.
        Project project = projectList.get(position);

        // Each label joins the terminology's project word, the empty_space string and the field's
        // own label. A change to that project word therefore changes every label.
        holder.tvProjectIdLabel.setText(TextUtil.getTerminology().getPROJECT() + TextUtil.getString(holder.tvProjectIdLabel.getContext(), R.string.empty_space) + TextUtil.getString(holder.tvProjectIdLabel.getContext(), R.string.label_id));
        holder.tvProjectNameLabel.setText(TextUtil.getTerminology().getPROJECT() + TextUtil.getString(holder.tvProjectIdLabel.getContext(), R.string.empty_space) + TextUtil.getString(holder.tvProjectNameLabel.getContext(), R.string.label_name));
        holder.tvProjectStartDateLabel.setText(TextUtil.getTerminology().getPROJECT() + TextUtil.getString(holder.tvProjectIdLabel.getContext(), R.string.empty_space) + TextUtil.getString(holder.tvProjectStartDateLabel.getContext(), R.string.label_start_date));
        holder.tvProjectEndDateLabel.setText(TextUtil.getTerminology().getPROJECT() + TextUtil.getString(holder.tvProjectIdLabel.getContext(), R.string.empty_space) + TextUtil.getString(holder.tvProjectEndDateLabel.getContext(), R.string.label_end_date));

        holder.tvProjectIdValue.setText(String.valueOf(project.getProjectId()));
        // The name and both dates are read from the project's template by the keys "headline",
        // "start_date" and "end_date". The dates are formatted by DateUtil for display.
        holder.tvProjectNameValue.setText(ProjectUtil.getTemplateField("headline", project.getTemplate()));
        holder.tvProjectStartDateValue.setText(DateUtil.displayLocalDateTime(ProjectUtil.getTemplateField("start_date", project.getTemplate())));
        holder.tvProjectEndDateValue.setText(DateUtil.displayLocalDateTime(ProjectUtil.getTemplateField("end_date", project.getTemplate())));

        // The budget block is hidden when isTemplateFieldEmpty returns an empty string for
        // "budget", and filled otherwise. Visibility is set in both branches because holders are
        // recycled.
        if (ProjectUtil.isTemplateFieldEmpty("budget", project.getTemplate()).isEmpty()) {
            holder.layoutBudget.setVisibility(View.GONE);
        } else {
            holder.layoutBudget.setVisibility(View.VISIBLE);
            holder.tvProjectBudgetLabel.setText(TextUtil.getTerminology().getPROJECT() + TextUtil.getString(holder.tvProjectBudgetLabel.getContext(), R.string.empty_space) + TextUtil.getString(holder.tvProjectBudgetLabel.getContext(), R.string.label_budget));
            holder.tvProjectBudgetValue.setText(ProjectUtil.getBudget(project.getTemplate()));
        }

        // A tap anywhere on the row passes this row's project to the listener, if one is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                    listener.onProjectSelected(project);

            }
        });

        // The bid button shows only in project type 0 for users who are not admin. Both branches
        // set visibility so a recycled holder never keeps an older state.
        if (projectType == 0 && !CommonData.isAdmin()) {
            holder.btnBid.setVisibility(View.VISIBLE);
        } else {
            holder.btnBid.setVisibility(View.GONE);
        }

        // The button text comes from the terminology even when the button is hidden.
        holder.btnBid.setText(TextUtil.getTerminology().getBid());

        holder.btnBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBidSelected(project);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Never returns zero: an empty list still counts one row, the no-result row.
        return projectList.size()>0 ? projectList.size():1;
    }

    /**
     * A non-null entry is a result and a null entry is the loading footer. Only an empty list
     * gives the no-result type, always at position 0.
     */
    @Override
    public int getItemViewType(int position) {

        if(projectList.size()>0){
            return (projectList.get(position)!=null)?VIEW_TYPE_RESULT:VIEW_TYPE_LOADING;
        }else
            return VIEW_TYPE_NO_RESULT;

    }

    /**
     * Holds every label, value, the budget block and the bid button of a result row, all looked up
     * once.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvProjectIdLabel, tvProjectIdValue;
        private TextView tvProjectNameLabel, tvProjectNameValue;
        private TextView tvProjectBudgetLabel, tvProjectBudgetValue;
        private TextView tvProjectStartDateLabel, tvProjectStartDateValue;
        private TextView tvProjectEndDateLabel, tvProjectEndDateValue;
        private LinearLayout layoutBudget;
        private Button btnBid;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvProjectIdLabel = itemView.findViewById(R.id.tvProjectIdLabel);
            tvProjectIdValue = itemView.findViewById(R.id.tvProjectIdValue);
            tvProjectNameLabel = itemView.findViewById(R.id.tvProjectNameLabel);
            tvProjectNameValue = itemView.findViewById(R.id.tvProjectNameValue);
            tvProjectBudgetLabel = itemView.findViewById(R.id.tvProjectBudgetLabel);
            tvProjectBudgetValue = itemView.findViewById(R.id.tvProjectBudgetValue);
            tvProjectStartDateLabel = itemView.findViewById(R.id.tvProjectStartDateLabel);
            tvProjectStartDateValue = itemView.findViewById(R.id.tvProjectStartDateValue);
            tvProjectEndDateLabel = itemView.findViewById(R.id.tvProjectEndDateLabel);
            tvProjectEndDateValue = itemView.findViewById(R.id.tvProjectEndDateValue);
            layoutBudget = itemView.findViewById(R.id.layoutBudget);
            btnBid = itemView.findViewById(R.id.btnBid);

        }
    }

    /**
     * Holder for the single row shown when the list is empty.
     */
    public class NoResultViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNoResult;


        public NoResultViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNoResult = itemView.findViewById(R.id.tvNoResult);
        }
    }

    /**
     * Holder for the trailing footer that stands for a null entry.
     */
    public class LoaderViewHolder extends RecyclerView.ViewHolder {

        private TextView tvLoading;

        public LoaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLoading=itemView.findViewById(R.id.tvLoading);
        }
    }
}
