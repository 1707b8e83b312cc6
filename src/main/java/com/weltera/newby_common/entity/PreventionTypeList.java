/*
 * Response wrapper whose result is a plain list of vaccines. Each entry is a read-only code and
 * display name pair.
 */
package com.weltera.newby_common.entity;

import com.weltera.newby_common.ui.base.MBaseEntity;

import java.util.List;

/**
 * 疫苗列表
 */
public class PreventionTypeList extends MBaseEntity<List<PreventionTypeList.ResultBean>> {

    public static class ResultBean {

        private String vaccineCode;
        private String vaccineName;

        public String getVaccineCode() {
            return vaccineCode;
        }

        public String getVaccineName() {
            return vaccineName;
        }
    }
}
