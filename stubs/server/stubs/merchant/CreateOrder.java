/*
 * Stand-in for the merchant backend's endpoints of order creation: customers, their addresses, product search, time slots, the checkout template, the bill and placing the order. Part of MerchantBackend.
 */
package stubs.merchant;

public class CreateOrder {

    CreateOrder(MerchantBackend backend) {
    }
}
