/*
 * Stand-in for the merchant backend's endpoints of order details, task history, print templates, preparation time and project details. Part of MerchantBackend.
 */
package stubs.merchant;

public class OrderDetails {

    OrderDetails(MerchantBackend backend) {
    }
}
