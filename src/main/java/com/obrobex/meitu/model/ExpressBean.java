/*
 * Read-only holder for tracking data. The status and time steps sit two levels deep in static
 * nested classes, and result or list is null when it was never filled.
 */
package com.obrobex.meitu.model;

import java.util.List;

/**
 * An order's tracking: result.list holds the steps.
 */
public class ExpressBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String status;
            private String time;

            public String getStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
