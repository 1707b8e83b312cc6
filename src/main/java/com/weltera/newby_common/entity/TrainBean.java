/*
 * Order record for a training enrollment that Android can pass between components as a Parcelable.
 * It holds the order id, amounts, status and creation date, plus a course and three people: the
 * enrolled student, a companion and the person who enrolled them. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, and Android rebuilds an instance
 * from a Parcel through CREATOR. The course travels as a Parcelable, while the three people travel
 * as Serializable objects, which is why the nested person classes implement Serializable.
 */
package com.weltera.newby_common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 培训报名订单 status: 0 未支付, 1 已支付, 2 已付定金, 13 已取消; 金额单位:分
 */
public class TrainBean implements Parcelable {

    private String trainingOrderId;
    private int amount;
    private int depositAmount;
    private int status;
    private String createDate;
    private CourseBean course;
    //报名的学员
    private StudentBean student;
    //同行的学员, 可为空
    private Partner partner;
    //替学员报名的人
    private ReporterBean reporter;

    public String getTrainingOrderId() {
        return trainingOrderId;
    }

    public int getAmount() {
        return amount;
    }

    public int getDepositAmount() {
        return depositAmount;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateDate() {
        return createDate;
    }

    public CourseBean getCourse() {
        return course;
    }

    public StudentBean getStudent() {
        return student;
    }

    public Partner getPartner() {
        return partner;
    }

    public ReporterBean getReporter() {
        return reporter;
    }

    public TrainBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; adding, removing or reordering a
     * field on one side without the other shifts every later read. The casts depend on
     * writeSerializable having stored these nested types, and the course is read with CourseBean's
     * class loader so its class can be found.
     */
    protected TrainBean(Parcel in) {
        this.trainingOrderId = in.readString();
        this.amount = in.readInt();
        this.depositAmount = in.readInt();
        this.status = in.readInt();
        this.createDate = in.readString();
        this.course = in.readParcelable(CourseBean.class.getClassLoader());
        this.student = (StudentBean) in.readSerializable();
        this.partner = (Partner) in.readSerializable();
        this.reporter = (ReporterBean) in.readSerializable();
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.trainingOrderId);
        dest.writeInt(this.amount);
        dest.writeInt(this.depositAmount);
        dest.writeInt(this.status);
        dest.writeString(this.createDate);
        dest.writeParcelable(this.course, flags);
        dest.writeSerializable(this.student);
        dest.writeSerializable(this.partner);
        dest.writeSerializable(this.reporter);
    }

    /**
     * Required by the Parcelable contract; Android uses it to turn a Parcel back into a TrainBean
     * or to allocate a typed array.
     */
    public static final Parcelable.Creator<TrainBean> CREATOR = new Parcelable.Creator<TrainBean>() {
        @Override
        public TrainBean createFromParcel(Parcel source) {
            return new TrainBean(source);
        }

        @Override
        public TrainBean[] newArray(int size) {
            return new TrainBean[size];
        }
    };

    /**
     * Implements Serializable so it can go through writeSerializable; StudentBean inherits both
     * these fields and that ability.
     */
    public static class Partner implements Serializable {

        private String studentName;
        //学员编号(听课证号)
        private String studentCode;
        private String age;
        private String phone;
        private String idCardNo;

        public String getStudentName() {
            return studentName;
        }

        public String getStudentCode() {
            return studentCode;
        }

        public String getAge() {
            return age;
        }

        public String getPhone() {
            return phone;
        }

        public String getIdCardNo() {
            return idCardNo;
        }
    }

    /**
     * gender: 1 男 2 女; paymentStatus 见 OrderPayStatus
     */
    public static class StudentBean extends Partner {

        private int gender;
        private String province;
        private String city;
        private String district;
        private String address;
        private int paymentStatus;

        public int getGender() {
            return gender;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress() {
            return address;
        }

        public int getPaymentStatus() {
            return paymentStatus;
        }
    }

    /**
     * Carries only the name of the person who did the enrolling, and is Serializable for the same
     * Parcel path as the students.
     */
    public static class ReporterBean implements Serializable {

        private String realName;

        public String getRealName() {
            return realName;
        }
    }
}
