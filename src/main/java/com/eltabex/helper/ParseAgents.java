package com.eltabex.helper;

import android.os.AsyncTask;

import com.eltabex.callback.OnAgentParseCallback;
import com.eltabex.model.GetAgentsResponse;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Orders the business's agents off the main thread: online ("AVAILABLE") agents first, then the
 * others, each group by name; the callback gets the ordered list on the main thread.
 */
public class ParseAgents extends AsyncTask<GetAgentsResponse, Void, ArrayList<GetAgentsResponse.Agents>> {
    private final OnAgentParseCallback callback;

    public ParseAgents(OnAgentParseCallback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<GetAgentsResponse.Agents> doInBackground(GetAgentsResponse... responses) {
        ArrayList<GetAgentsResponse.Agents> online = new ArrayList<>();
        ArrayList<GetAgentsResponse.Agents> offline = new ArrayList<>();
        // Only the first response is read; further arguments are ignored.
        for (GetAgentsResponse.Agents agent : responses[0].getData().getAgents()) {
            ("AVAILABLE".equals(agent.getOnlineStatus()) ? online : offline).add(agent);
        }
        // String.valueOf turns a null name into "null", so a nameless agent sorts as that text
        // instead of throwing.
        Collections.sort(online, (a, b) -> String.valueOf(a.getFullName()).compareToIgnoreCase(String.valueOf(b.getFullName())));
        Collections.sort(offline, (a, b) -> String.valueOf(a.getFullName()).compareToIgnoreCase(String.valueOf(b.getFullName())));
        // Offline agents follow the online ones: online [ann, Bo] and offline [Al] give [ann, Bo,
        // Al].
        online.addAll(offline);
        return online;
    }

    @Override
    protected void onPostExecute(ArrayList<GetAgentsResponse.Agents> agents) {
        callback.onCallbackListener(agents);
    }
}
