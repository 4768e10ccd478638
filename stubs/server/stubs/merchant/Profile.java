/*
 * Stand-in for the merchant backend's endpoints of the profile screens: store details, managers, configuration, billing plans (always unpaid) and additional information. Part of MerchantBackend.
 */
package stubs.merchant;

public class Profile {

    Profile(MerchantBackend backend) {
    }
}
