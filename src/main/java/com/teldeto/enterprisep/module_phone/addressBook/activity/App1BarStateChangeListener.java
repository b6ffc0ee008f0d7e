package com.teldeto.enterprisep.module_phone.addressBook.activity;

import com.teldeto.enterprisep.module.sellCircle.AppBarStateChangeListener;

/***
 * AppBarLayout state change listener: the sell circle's, under the name the address book uses
 */
abstract class App1BarStateChangeListener extends AppBarStateChangeListener {
}
