// Stand-in for the Paytm payment gateway SDK, which can't be had here: it is not served, and a
// payment needs the Paytm app or gateway, a merchant account, the network and real money. The app only declares a field of this type.
package com.paytm.pgsdk;

public class PaytmPGService {
}
