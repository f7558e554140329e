/*
 * Declares the Retrofit service contract for the app's backend. Retrofit builds the implementation
 * from these annotations at runtime. Every method except getRate posts an
 * application/x-www-form-urlencoded body to a PHP script path resolved against the Retrofit base
 * URL. Each @Field string becomes a form key, so the server sees the annotation text, not the Java
 * parameter name. Nothing is sent until the returned Call is executed or enqueued. Many methods
 * repeat a connection group (ip, ipusername, a password key, dbname, apptype) in two shapes:
 * crmpassword without ftppath, or password followed by ftppath.
 */
package com.bravelia.jwelly_customer.Retrofit_Classes;

import com.bravelia.jwelly_customer.Add_Category.ModelCategory;
import com.bravelia.jwelly_customer.AdminPanel.AddAreaActivity.ObjectArea;
import com.bravelia.jwelly_customer.AdminPanel.AlertMangActivity.ModelAlertmsg;
import com.bravelia.jwelly_customer.AdminPanel.CustomerFeedbackActivity.Objectfeedback;
import com.bravelia.jwelly_customer.AdminPanel.KarigarList.ModelKarigar;
import com.bravelia.jwelly_customer.AdminPanel.OverdueOrderActivity.ObjectOverdueOrder;
import com.bravelia.jwelly_customer.AdminPanel.ReferencesActivity.ObjectReferences;
import com.bravelia.jwelly_customer.AdminPanel.RejectOrderActivity.ObjectRejectOrder;
import com.bravelia.jwelly_customer.AdminPanel.STKLevel.ModelStk;
import com.bravelia.jwelly_customer.AdminPanel.TagDeleteActivity.ModelTagDelete;
import com.bravelia.jwelly_customer.AdminPanel.UnAssignOrderActivity.ObjectUnAssignOrder;
import com.bravelia.jwelly_customer.AdminPanel.UserListActivity.Object_UserList;
import com.bravelia.jwelly_customer.AlertActivity.ObjectAlert;
import com.bravelia.jwelly_customer.COutstand.ModelCOut;
import com.bravelia.jwelly_customer.DealerUser.ModelAppLog;
import com.bravelia.jwelly_customer.DealerUser.ModelDealerList;
import com.bravelia.jwelly_customer.FeedbackApp.ModelQuestion;
import com.bravelia.jwelly_customer.KarigarActivity.KCompleteOrderActivity.ObjectKCompleteOrder;
import com.bravelia.jwelly_customer.KarigarActivity.KDueDateOrderActivity.ObjectKDueDateOrder;
import com.bravelia.jwelly_customer.KarigarActivity.ObjectKNewOrder;
import com.bravelia.jwelly_customer.KarigarActivity.QueryOrderActivity.ObjectQuery;
import com.bravelia.jwelly_customer.KarigarActivity.QueryOrderActivity.ObjectQueryDetail;
import com.bravelia.jwelly_customer.MMIPanel.CustomerVisit.ModelLooseItem;
import com.bravelia.jwelly_customer.MMIPanel.CustomerVisit.ModelVisititem;
import com.bravelia.jwelly_customer.MMIPanel.ModelHomePanel;
import com.bravelia.jwelly_customer.MMIPanel.PhysicalStock.ModelItemP;
import com.bravelia.jwelly_customer.MMIPanel.PhysicalStock.ModelPStock;
import com.bravelia.jwelly_customer.MMIPanel.Summery.ModelSummery;
import com.bravelia.jwelly_customer.MMIPanel.Undelivered.ModelDelivered;
import com.bravelia.jwelly_customer.MMIPanel.Undelivered.ModelDeliveredDetail;
import com.bravelia.jwelly_customer.Model.Get_Rate;
import com.bravelia.jwelly_customer.Model.Model;
import com.bravelia.jwelly_customer.Model.ModelApproval;
import com.bravelia.jwelly_customer.Model.ModelMyDemand;
import com.bravelia.jwelly_customer.Model.ModelProduct;
import com.bravelia.jwelly_customer.Outstading.Get_Outstanding;
import com.bravelia.jwelly_customer.Outstading.ModelCallLog;
import com.bravelia.jwelly_customer.Outstading.Model_Outstading;
import com.bravelia.jwelly_customer.ProductGalleryActivity.ModelGroup;
import com.bravelia.jwelly_customer.StaffActivity.ObjectAttan;
import com.bravelia.jwelly_customer.StaffActivity.ObjectCusAttandance;
import com.bravelia.jwelly_customer.TodayRateActivity.ModelRate;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Every parameter is a plain String, so callers bind values by position. Swapping two neighbouring
 * arguments still compiles and sends the values under the wrong keys. Form keys go into the body
 * in parameter order. A Call can be executed only once, so a retry needs clone().
 */
public interface APiInterface {

    /**
     * Sends a single mobile key with no connection group. The reply is parsed into Getter_Login, a
     * type several other endpoints here also use.
     */
    @FormUrlEncoded
    @POST("get_customer.php")
    Call<Getter_Login> GET_CUSTOMER(
            @Field("mobile") String mobile
    );

    /**
     * Posts userid and password followed by the crmpassword connection group, seven keys in all.
     * Retrofit leaves a key out of the form when its value is null instead of sending it empty, so
     * a missing argument never arrives as an empty string.
     */
    @FormUrlEncoded
    @POST("login.php")
    Call<Getter_Login> GetLogin(
            @Field("userid") String userid,
            @Field("password") String password,
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("crmpassword") String crmpassword,
            @Field("dbname") String dbname,
            @Field("apptype") String apptype
    );

    /**
     * Uses the same crmpassword connection group as GetLogin but is keyed by mobile instead of
     * userid and password. The reply is read as Getter_Login.
     */
    @FormUrlEncoded
    @POST("get_record.php")
    Call<Getter_Login> GetRecord(
            @Field("mobile") String mobile,
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("crmpassword") String crmpassword,
            @Field("dbname") String dbname,
            @Field("apptype") String apptype
    );

    /**
     * Sends qid, surveyid, acno and loginid ahead of the five crmpassword connection keys, nine
     * fields in total. The first argument is loginid, not qid.
     */
    @FormUrlEncoded
    @POST("get_prev_ques.php")
    Call<Getter_Login> Get_Prvs(
            @Field("loginid") String loginid,
            @Field("qid") String qid,
            @Field("surveyid") String surveyid,
            @Field("acno") String acno,
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("crmpassword") String crmpassword,
            @Field("dbname") String dbname,
            @Field("apptype") String apptype
    );


    /**
     * First method that uses the ftppath shape of the connection group. Its credential key is
     * password, not crmpassword, so a value meant for one group's key cannot be swapped into the
     * other's without changing what the server receives.
     */
    @FormUrlEncoded
    @POST("get_members.php")
    Call<Getter_Login> GetMembers(
            @Field("mobile") String mobile,
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("password") String password,
            @Field("dbname") String dbname,
            @Field("ftppath") String ftppath,
            @Field("apptype") String apptype
    );


    /**
     * Sends the same seven keys as GetMembers plus a trailing vtype. The reply is read as
     * ModelPStock, the type Get_PStock also uses, although the two post to different scripts.
     */
    @FormUrlEncoded
    @POST("get_pscanned.php")
    Call<ModelPStock> GET_PSCANNED(
            @Field("mobile") String mobile,
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("password") String password,
            @Field("dbname") String dbname,
            @Field("ftppath") String ftppath,
            @Field("apptype") String apptype,
            @Field("vtype") String vtype
    );

    /**
     * Adds cpid and smacno after the ftppath group. The path get_visititem.php differs from
     * GET_LOOSE_ITEM's get_visit_item.php only by an underscore, so these are two separate
     * scripts.
     */
    @FormUrlEncoded
    @POST("get_visititem.php")
    Call<ModelVisititem> GET_VISITITEM(
            @Field("mobile") String mobile,
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("password") String password,
            @Field("dbname") String dbname,
            @Field("ftppath") String ftppath,
            @Field("apptype") String apptype,
            @Field("cpid") String cpid,
            @Field("smacno") String smacno
    );

    /**
     * Keyed by type instead of mobile; the remaining six keys are the ftppath connection group.
     * The reply parses into ModelLooseItem.
     */
    @FormUrlEncoded
    @POST("get_visit_item.php")
    Call<ModelLooseItem> GET_LOOSE_ITEM(
            @Field("type") String type,
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("password") String password,
            @Field("dbname") String dbname,
            @Field("ftppath") String ftppath,
            @Field("apptype") String apptype
    );

    /**
     * Sends mobile plus the ftppath group, seven keys. GET_PSCANNED sends the same keys with an
     * extra vtype to another script but expects the same ModelPStock shape, so a change to that
     * model affects both.
     */
    @FormUrlEncoded
    @POST("get_pstock.php")
    Call<ModelPStock> Get_PStock(
            @Field("mobile") String mobile,
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("password") String password,
            @Field("dbname") String dbname,
            @Field("ftppath") String ftppath,
            @Field("apptype") String apptype
    );


    /**
     * item comes before mobile here. Because body order follows parameter order, a positional
     * caller must pass the item value first and mobile second, unlike the mobile-first methods
     * around it.
     */
    @FormUrlEncoded
    @POST("get_psummery.php")
    Call<ModelSummery> Get_PSummery(
            @Field("item") String item,
            @Field("mobile") String mobile,
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("password") String password,
            @Field("dbname") String dbname,
            @Field("ftppath") String ftppath,
            @Field("apptype") String apptype
    );

    /**
     * Posts acno with the ftppath group to get_outlog.php and reads the reply as ModelCallLog.
     */
    @FormUrlEncoded
    @POST("get_outlog.php")
    Call<ModelCallLog> GET_CALLLOG(
            @Field("acno") String acno,
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("password") String password,
            @Field("dbname") String dbname,
            @Field("ftppath") String ftppath,
            @Field("apptype") String apptype
    );

    /**
     * Sends a single userid key with no connection group; the reply is ModelAppLog.
     */
    @FormUrlEncoded
    @POST("get_apploglist.php")
    Call<ModelAppLog> GET_APPLOG(
            @Field("userid") String userid
    );

    /**
     * Sends a single loginid key with no connection group and reads ModelDealerList.
     */
    @FormUrlEncoded
    @POST("get_dealeruserlist.php")
    Call<ModelDealerList> GetDealerlist(
            @Field("loginid") String loginid
    );



    /**
     * Sends only mobile and reads ObjectUnAssignOrder.
     */
    @FormUrlEncoded
    @POST("get_unassignorder.php")
    Call<ObjectUnAssignOrder> getUnAssignOrder(
            @Field("mobile") String mobile
    );

    /**
     * Sends only mobile to get_atendance.php. Retrofit sends the path string exactly as written,
     * so it must stay identical to the server's script name.
     */
    @FormUrlEncoded
    @POST("get_atendance.php")
    Call<ObjectAttan> get_Attan(
            @Field("mobile") String mobile
    );


    /**
     * Filters by status alone, with no mobile or connection keys.
     */
    @FormUrlEncoded
    @POST("get_references.php")
    Call<ObjectReferences> getReferences(
            @Field("status") String status
    );

    /**
     * Sends only mobile and reads ObjectRejectOrder.
     */
    @FormUrlEncoded
    @POST("get_rejectorder.php")
    Call<ObjectRejectOrder> getRejectOrder(
            @Field("mobile") String mobile
    );

    /**
     * Sends only mobile and reads ModelKarigar.
     */
    @FormUrlEncoded
    @POST("get_karigarlist.php")
    Call<ModelKarigar> GET_KARIGARLIST(
            @Field("mobile") String mobile
    );

    /**
     * Sends loginid with the crmpassword connection group, six keys, and reads ModelQuestion.
     */
    @FormUrlEncoded
    @POST("get_question.php")
    Call<ModelQuestion> getQuestion(
            @Field("loginid") String loginid,
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("crmpassword") String crmpassword,
            @Field("dbname") String dbname,
            @Field("apptype") String apptype
    );

    /**
     * Posts the largest form here, 38 fields. It opens with qid, answer and comment. Next come ten
     * refname/refmobile pairs: the first pair has no suffix, the rest run 2 through 10. Then two
     * event/eventdate pairs, six survey and account keys, and the crmpassword group. Pairs passed
     * as null are dropped from the body rather than posted blank.
     */
    @FormUrlEncoded
    @POST("insert_question.php")
    Call<Getter_Login> InsertQuestion(
            @Field("qid") String qid,
            @Field("answer") String answer,
            @Field("comment") String comment,
            @Field("refname") String refname,
            @Field("refmobile") String refmobile,
            @Field("refname2") String refname2,
            @Field("refmobile2") String refmobile2,
            @Field("refname3") String refname3,
            @Field("refmobile3") String refmobile3,
            @Field("refname4") String refname4,
            @Field("refmobile4") String refmobile4,
            @Field("refname5") String refname5,
            @Field("refmobile5") String refmobile5,
            @Field("refname6") String refname6,
            @Field("refmobile6") String refmobile6,
            @Field("refname7") String refname7,
            @Field("refmobile7") String refmobile7,
            @Field("refname8") String refname8,
            @Field("refmobile8") String refmobile8,
            @Field("refname9") String refname9,
            @Field("refmobile9") String refmobile9,
            @Field("refname10") String refname10,
            @Field("refmobile10") String refmobile10,
            @Field("event") String event,
            @Field("eventdate") String eventdate,
            @Field("event2") String event2,
            @Field("eventdate2") String eventdate2,
            @Field("acno") String acno,
            @Field("loginid") String loginid,
            @Field("surveyid") String surveyid,
            @Field("subqid") String subqid,
            @Field("sub_answer") String sub_answer,
            @Field("salesman") String salesman,
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("crmpassword") String crmpassword,
            @Field("dbname") String dbname,
            @Field("apptype") String apptype
    );

    /**
     * Sends twenty fields: fifteen record keys ending with smanid, gender and married_status, then
     * the crmpassword group. Keys such as spause and asary are sent exactly as spelled and must
     * stay in step with the server script.
     */
    @FormUrlEncoded
    @POST("insert_record.php")
    Call<Getter_Login> InsertRecord(
            @Field("cmobile") String cmobile,
            @Field("mobile2") String mobile2,
            @Field("memid") String memid,
            @Field("cname") String cname,
            @Field("dob") String dob,
            @Field("emailid") String emailid,
            @Field("spause") String spause,
            @Field("smobile") String smobile,
            @Field("semailid") String semailid,
            @Field("sdob") String sdob,
            @Field("asary") String asary,
            @Field("address") String address,
            @Field("smanid") String smanid,
            @Field("gender") String gender,
            @Field("married_status") String married_status,
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("crmpassword") String crmpassword,
            @Field("dbname") String dbname,
            @Field("apptype") String apptype
    );



    /**
     * Has the same twenty keys in the same order as InsertRecord but posts to kyc_update.php. The
     * two lists are declared separately, so editing one does not change the other.
     */
    @FormUrlEncoded
    @POST("kyc_update.php")
    Call<Getter_Login> KYC_UPDATE(
            @Field("cmobile") String cmobile,
            @Field("mobile2") String mobile2,
            @Field("memid") String memid,
            @Field("cname") String cname,
            @Field("dob") String dob,
            @Field("emailid") String emailid,
            @Field("spause") String spause,
            @Field("smobile") String smobile,
            @Field("semailid") String semailid,
            @Field("sdob") String sdob,
            @Field("asary") String asary,
            @Field("address") String address,
            @Field("smanid") String smanid,
            @Field("gender") String gender,
            @Field("married_status") String married_status,
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("crmpassword") String crmpassword,
            @Field("dbname") String dbname,
            @Field("apptype") String apptype
    );

    /**
     * Sends only mobile and reads the reply as ModelCOut.
     */
    @FormUrlEncoded
    @POST("get_outstand.php")
    Call<ModelCOut> GET_COUTSTAND(
            @Field("mobile") String mobile
    );

    /**
     * Sends only mobile to fdemand.php and reads ModelMyDemand.
     */
    @FormUrlEncoded
    @POST("fdemand.php")
    Call<ModelMyDemand> GET_DEMAND(
            @Field("mobile") String mobile
    );




    /**
     * Sends only mobile to fillgrid.php and reads ModelApproval.
     */
    @FormUrlEncoded
    @POST("fillgrid.php")
    Call<ModelApproval> getApproval(
            @Field("mobile") String mobile
    );

    /**
     * Posts mobile plus the ftppath group to get_item.php and reads the reply as ModelCategory.
     */
    @FormUrlEncoded
    @POST("get_item.php")
    Call<ModelCategory> getCategory(
            @Field("mobile") String mobile,
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("password") String password,
            @Field("dbname") String dbname,
            @Field("ftppath") String ftppath,
            @Field("apptype") String apptype
    );

    /**
     * Sends only the six ftppath connection keys with no user key. The path getpoductgroup.php is
     * sent as written.
     */
    @FormUrlEncoded
    @POST("getpoductgroup.php")
    Call<ModelGroup> GET_PRODUCTGROUP(
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("password") String password,
            @Field("dbname") String dbname,
            @Field("ftppath") String ftppath,
            @Field("apptype") String apptype
    );

    /**
     * Posts to the same get_memberlist.php script as getMemberList but sends only mobile. The
     * reply to this smaller form is read as ObjectCusAttandance instead of Object_UserList.
     */
    @FormUrlEncoded
    @POST("get_memberlist.php")
    Call<ObjectCusAttandance> getCustomer(
            @Field("mobile") String mobile
    );

    /**
     * Sends only mobile and reads Objectfeedback.
     */
    @FormUrlEncoded
    @POST("get_feedback.php")
    Call<Objectfeedback> getFeedback(
            @Field("mobile") String mobile
    );

    /**
     * Sends mobile followed by six filter keys to get_memberlist.php. Any filter passed as null is
     * left out of the body entirely instead of being sent as an empty value.
     */
    @FormUrlEncoded
    @POST("get_memberlist.php")
    Call<Object_UserList> getMemberList(
            @Field("mobile") String mobile,
            @Field("filter") String filter,
            @Field("closingday") String closingday,
            @Field("area") String area,
            @Field("category") String category,
            @Field("grade") String grade,
            @Field("rating") String rating
    );

    /**
     * Sends only mobile and reads ObjectOverdueOrder.
     */
    @FormUrlEncoded
    @POST("get_overdueorder.php")
    Call<ObjectOverdueOrder> getOverdueOrder(
            @Field("mobile") String mobile
    );

    /**
     * Sends ino and the four keys wtf, wtt, amtf and amtt, all as strings. Any number formatting
     * is done by the caller before the call. save_demand later repeats these five keys in the same
     * order.
     */
    @FormUrlEncoded
    @POST("fltitem.php")
    Call<ModelProduct> getProduct(
            @Field("ino") String ino,
            @Field("wtf") String wtf,
            @Field("wtt") String wtt,
            @Field("amtf") String amtf,
            @Field("amtt") String amtt
    );

    /**
     * Sends idesc and grade, two keys, and parses into the same ModelProduct type as getProduct.
     */
    @FormUrlEncoded
    @POST("fltcategory.php")
    Call<ModelProduct> getProductbtcategory(
            @Field("idesc") String idesc,
            @Field("grade") String grade
    );

    /**
     * Sends six filter keys with category first and mobile second. Several of these keys also
     * appear in getMemberList, but in a different order. That order matters only to positional
     * callers, not to the server.
     */
    @FormUrlEncoded
    @POST("get_alerts.php")
    Call<ObjectAlert> get_Alert(
            @Field("category") String category,
            @Field("mobile") String mobile,
            @Field("grade") String grade,
            @Field("rating") String rating,
            @Field("closingday") String closingday,
            @Field("area") String area
    );

    /**
     * The Java parameter etnew travels under the key ECAT_TYPE_NEW. It and flag follow mobile and
     * the ftppath group, nine keys in all.
     */
    @FormUrlEncoded
    @POST("get_tgno.php")
    Call<ModelTagDelete> getTagNo(
            @Field("mobile") String mobile,
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("password") String password,
            @Field("dbname") String dbname,
            @Field("ftppath") String ftppath,
            @Field("apptype") String apptype,
            @Field("flag") String flag,
            @Field("ECAT_TYPE_NEW") String etnew
    );


    /**
     * Sends tsno, demid and mobile, and reads the reply into the generic Model type.
     */
    @FormUrlEncoded
    @POST("savetag.php")
    Call<Model> savetag(
            @Field("tsno") String tsno,
            @Field("demid") String demid,
            @Field("mobile") String mobile
    );


    /**
     * Despite the method name, posts mobile to get_area.php and reads ObjectArea.
     */
    @FormUrlEncoded
    @POST("get_area.php")
    Call<ObjectArea> get_City(
            @Field("mobile") String mobile
    );

    /**
     * Keyed by karigarid alone and reads ObjectKNewOrder.
     */
    @FormUrlEncoded
    @POST("get_kneworder.php")
    Call<ObjectKNewOrder> get_KNeworder(
            @Field("karigarid") String karigarid
    );

    /**
     * Keyed by karigarid alone and reads ObjectKDueDateOrder.
     */
    @FormUrlEncoded
    @POST("get_kduedateorder.php")
    Call<ObjectKDueDateOrder> get_KDueOrder(
            @Field("karigarid") String karigarid
    );

    /**
     * Keyed by karigarid alone and reads ObjectKCompleteOrder.
     */
    @FormUrlEncoded
    @POST("get_kcompleteorder.php")
    Call<ObjectKCompleteOrder> get_KCompeteOrder(
            @Field("karigarid") String karigarid
    );

    /**
     * Keyed by orderid alone and reads ObjectQueryDetail.
     */
    @FormUrlEncoded
    @POST("get_kquerydetails.php")
    Call<ObjectQueryDetail> get_QueryDetails(
            @Field("orderid") String orderid
    );

    /**
     * Sends mobile and category, two keys, and reads ObjectQuery.
     */
    @FormUrlEncoded
    @POST("get_kquerylist.php")
    Call<ObjectQuery> get_Querylist(
            @Field("mobile") String mobile,
            @Field("category") String category
    );

    /**
     * The parameter smanid is sent under the key smacno. itemstock leads the nine keys and
     * duepayment trails them, with the ftppath group in between. GET_UNDELIVERED posts the same
     * keys in the same order to another script.
     */
    @FormUrlEncoded
    @POST("outstand1.php")
    Call<Get_Outstanding> get_outstaning(
            @Field("itemstock") String itemstock,
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("password") String password,
            @Field("dbname") String dbname,
            @Field("ftppath") String ftppath,
            @Field("apptype") String apptype,
            @Field("smacno") String smanid,
            @Field("duepayment") String duepayment
    );

    /**
     * Sends only mobile to get_branch.php and reads ModelStk.
     */
    @FormUrlEncoded
    @POST("get_branch.php")
    Call<ModelStk> GetSTKBranch(
            @Field("mobile") String mobile
    );


    /**
     * Sends mobile plus the ftppath group to get_physicalitem.php and reads ModelItemP.
     */
    @FormUrlEncoded
    @POST("get_physicalitem.php")
    Call<ModelItemP> Get_ItemP(
            @Field("mobile") String mobile,
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("password") String password,
            @Field("dbname") String dbname,
            @Field("ftppath") String ftppath,
            @Field("apptype") String apptype
    );

    /**
     * Sends only the ftppath group, with no user key, to get_outstad1.php. This is a different
     * script from get_outstaning's outstand1.php and returns a different type, Model_Outstading.
     */
    @FormUrlEncoded
    @POST("get_outstad1.php")
    Call<Model_Outstading> Get_outstand(
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("password") String password,
            @Field("dbname") String dbname,
            @Field("ftppath") String ftppath,
            @Field("apptype") String apptype
    );

    /**
     * Sends the same nine keys as get_outstaning. Here too the parameter smanid travels as the key
     * smacno. The reply is ModelDelivered.
     */
    @FormUrlEncoded
    @POST("get_undeliver.php")
    Call<ModelDelivered> GET_UNDELIVERED(
            @Field("itemstock") String itemstock,
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("password") String password,
            @Field("dbname") String dbname,
            @Field("ftppath") String ftppath,
            @Field("apptype") String apptype,
            @Field("smacno") String smanid,
            @Field("duepayment") String duepayment
    );


    /**
     * trnid leads, and smacno, filled from the parameter smanid, trails the ftppath group, eight
     * keys in total.
     */
    @FormUrlEncoded
    @POST("get_undeliverdetail.php")
    Call<ModelDeliveredDetail> GET_UNDELDETAIL(
            @Field("trnid") String trnid,
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("password") String password,
            @Field("dbname") String dbname,
            @Field("ftppath") String ftppath,
            @Field("apptype") String apptype,
            @Field("smacno") String smanid
    );

    /**
     * Sends only mobile and reads ModelAlertmsg.
     */
    @FormUrlEncoded
    @POST("get_adminalertmsg.php")
    Call<ModelAlertmsg> getAdminAlert(
            @Field("mobile") String mobile
    );


    /**
     * Sends one tdate string; date formatting is done by the caller, since no conversion happens
     * here.
     */
    @FormUrlEncoded
    @POST("get_todayrate.php")
    Call<ModelRate> GET_MODELRATE(
            @Field("tdate") String tdate
    );

    /**
     * Sends the ftppath group plus ECAT_TYPE_NEW from the parameter etnew, the same key that
     * getTagNo sends.
     */
    @FormUrlEncoded
    @POST("get_homemmipanel.php")
    Call<ModelHomePanel> GET_MMIHOME(
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("password") String password,
            @Field("dbname") String dbname,
            @Field("ftppath") String ftppath,
            @Field("apptype") String apptype,
            @Field("ECAT_TYPE_NEW") String etnew
    );



    /**
     * Repeats getProduct's five keys in the same order, then approved and mobile. The reply is
     * read as the generic Model.
     */
    @FormUrlEncoded
    @POST("idemand.php")
    Call<Model> save_demand(
            @Field("ino") String ino,
            @Field("wtf") String wtf,
            @Field("wtt") String wtt,
            @Field("amtf") String amtf,
            @Field("amtt") String amtt,
            @Field("approved") String approved,
            @Field("mobile") String mobile
    );

    /**
     * Posts 38 keys: the connection group first, then customer profile fields through vcmobile. It
     * is the only method that pairs the password key with no ftppath. Because every parameter is a
     * positional String, adding or moving a key means updating each call site in the same order.
     */
    @FormUrlEncoded
    @POST("insert_members.php")
    Call<Getter_Login> saveCustDetail(
            @Field("ip") String ip,
            @Field("ipusername") String ipusername,
            @Field("password") String password,
            @Field("dbname") String dbname,
            @Field("apptype") String apptype,
            @Field("cpname") String cpname,
            @Field("cpadd1") String cpadd1,
            @Field("cpadd2") String cpadd2,
            @Field("cpadd3") String cpadd3,
            @Field("cplocation") String cplocation,
            @Field("cpcity") String cpcity,
            @Field("country") String country,
            @Field("cppin") String cppin,
            @Field("mobile") String mobile,
            @Field("cpphone") String cpphone,
            @Field("cppan") String cppan,
            @Field("cpaadhar") String cpaadhar,
            @Field("cpemail") String cpemail,
            @Field("cpdob") String cpdob,
            @Field("education") String education,
            @Field("potential") String potential,
            @Field("knowledge") String knowledge,
            @Field("refby") String refby,
            @Field("ring") String ring,
            @Field("bangle") String bangle,
            @Field("remark") String remark,
            @Field("spouse") String spouse,
            @Field("spemail") String spemail,
            @Field("spousedob") String spousedob,
            @Field("cpasary") String cpasary,
            @Field("smobile") String smobile,
            @Field("prefix") String prefix,
            @Field("gender") String gender,
            @Field("married") String married,
            @Field("smacno") String smacno,
            @Field("activity") String activity,
            @Field("ccom") String ccom,
            @Field("vcmobile") String vcmobile
    );



    /**
     * Sends demid alone and reads the generic Model.
     */
    @FormUrlEncoded
    @POST("update_ctime.php")
    Call<Model> UPDATE_CDTIME(
            @Field("demid") String demid
    );




    /**
     * Sends the same ten refname/refmobile pairs as InsertQuestion, then mobile, loginid and
     * salesman, 23 keys. It sends no connection group.
     */
    @FormUrlEncoded
    @POST("insert_referance_crm.php")
    Call<Getter_Login> InsertReferance_CRM(
            @Field("refname") String refname,
            @Field("refmobile") String refmobile,
            @Field("refname2") String refname2,
            @Field("refmobile2") String refmobile2,
            @Field("refname3") String refname3,
            @Field("refmobile3") String refmobile3,
            @Field("refname4") String refname4,
            @Field("refmobile4") String refmobile4,
            @Field("refname5") String refname5,
            @Field("refmobile5") String refmobile5,
            @Field("refname6") String refname6,
            @Field("refmobile6") String refmobile6,
            @Field("refname7") String refname7,
            @Field("refmobile7") String refmobile7,
            @Field("refname8") String refname8,
            @Field("refmobile8") String refmobile8,
            @Field("refname9") String refname9,
            @Field("refmobile9") String refmobile9,
            @Field("refname10") String refname10,
            @Field("refmobile10") String refmobile10,
            @Field("mobile") String mobile,
            @Field("loginid") String loginid,
            @Field("salesman") String salesman
    );

    /**
     * Sends eight keys, with ino first and tsno last. dtimef, dtimet and hours are plain strings,
     * so their formatting is done by the caller.
     */
    @FormUrlEncoded
    @POST("adapproval.php")
    Call<Model> save_approval(
            @Field("ino") String ino,
            @Field("remark") String remark,
            @Field("dtimef") String dtimef,
            @Field("dtimet") String dtimet,
            @Field("hours") String hours,
            @Field("mobile") String mobile,
            @Field("seltype") String seltype,
            @Field("tsno") String tsno
    );


    @GET
    Call<Get_Rate> getRate(@Url String string);








}
