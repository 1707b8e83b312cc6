/*
 * Mutable enrollment data filled in through setters: the total and deposit amounts plus an
 * enrolling student and a companion. StudentBean extends Partner, so the enrolling student carries
 * every companion field, including course id, address and both ID-card image paths, plus a gender.
 * These nested classes share names with the ones inside TrainBean but are separate types: they are
 * not Serializable and they hold fields such as courseId and the image paths that TrainBean's
 * versions lack.
 */
package com.weltera.newby_common.entity;

/**
 * 培训报名 amount 单位:分
 */
public class TrainPost {

    private int amount;
    private int depositAmount;
    private StudentBean student;
    private Partner partner;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDepositAmount(int depositAmount) {
        this.depositAmount = depositAmount;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    public void setPartner(Partner partner) {
        this.partner = partner;
    }

    /**
     * 同行学员
     */
    public static class Partner {

        /**
         * The course id sits on each person rather than on the outer class, so the student and the
         * companion each carry one.
         */
        private String courseId;
        private String studentName;
        private String age;
        private String phone;
        private String province;
        private String city;
        private String district;
        private String address;
        private String idCardNo;
        //身份证正反面的 oss 路径
        private String idCardFrontImage;
        /**
         * Holds the back-side path in the same form as idCardFrontImage.
         */
        private String idCardBackImage;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public void setIdCardFrontImage(String idCardFrontImage) {
            this.idCardFrontImage = idCardFrontImage;
        }

        public void setIdCardBackImage(String idCardBackImage) {
            this.idCardBackImage = idCardBackImage;
        }
    }

    /**
     * 报名学员 gender: 1 男 2 女
     */
    public static class StudentBean extends Partner {

        private int gender;

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }
    }
}
