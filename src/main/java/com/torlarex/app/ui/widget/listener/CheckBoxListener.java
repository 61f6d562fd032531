package com.torlarex.app.ui.widget.listener;

/**
 * Callbacks for check-box changes: onCheck and onThridOrderNoCompleteRepaired take no arguments,
 * while the others pass the checked state, an isForCustomer flag or whether repair is complete.
 */
public interface CheckBoxListener {
        void onCheck();
        void onRepairChecked(boolean isChecked,boolean isForCustomer);
        void onGatherChecked(boolean isChecked);
        void onWarratyChecked(boolean isChecked);
        void onThridOrderCompleteRepaired(boolean hasCompleteRepaired);
        void onThridOrderNoCompleteRepaired();
        }
