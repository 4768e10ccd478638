/*
 * Stand-in for the merchant backend's endpoints of the home screens: dashboard figures, the orders list with its status changes, projects and bids, notifications and the merchants filter. Part of MerchantBackend.
 */
package stubs.merchant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Home {

    /** The stores' orders, each in the JSON shape of home.model.myOrdersData.Order. */
    public final List<Map<String, Object>> orders = new ArrayList<>();
    /** The freelancer's projects, each in the JSON shape of home.model.myProjectsData.Project. */
    public final List<Map<String, Object>> projects = new ArrayList<>();

    Home(MerchantBackend backend) {
    }
}
