package com.evlavel.mobile.target;

/**
 * 公司通讯录更新时间（companycontact_time表）的一行：列与global_cfg表相同，userid中存的是公司ID
 */
public class TContactCompanyItem extends TGlobalCfgItem {
}
