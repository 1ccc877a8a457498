/*
 * Provides the screen for publishing either a project or a "state" post, switching between two
 * forms in one layout. initViews binds the views and seeds the image grid, and initActions wires
 * the tab, picker and publish clicks. Which box is visible decides both where a picked image goes
 * (image) and which request the publish button sends. The three option loaders share one pattern:
 * fetch a LabelModel list, show it in a bottom SelectDialog, and write the chosen name into the
 * matching field. Each publish request closes the activity only when the response's code equals 1.
 */
package com.drarilia.chuangye.ui

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import cn.hutool.json.JSONUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drarilia.chuangye.R
import com.drarilia.chuangye.adapter.ImageAdapter
import com.drarilia.chuangye.dialog.SelectDialog
import com.drarilia.chuangye.model.LabelModel
import com.drarilia.chuangye.request.HttpUtil

class PublishActivityNew : BaseSelectPicActivity1() {

    /**
     * Views are nullable and only assigned in initViews, so every click handler and callback that
     * uses them with !! depends on initViews running before initActions.
     */
    var titleEdit: EditText? = null
    var phoneEdit: EditText? = null
    var qqEdit: EditText? = null
    var wechatEdit: EditText? = null
    var industryEdit: TextView? = null
    var initialCapitalEdit: TextView? = null
    var ratioEdit: TextView? = null
    var contentEdit: EditText? = null
    var stateContentEdit: EditText? = null
    var cancelText: TextView? = null
    var coverImage: ImageView? = null
    var stateCoverImage: ImageView? = null
    var projectText: TextView? = null
    var stateText: TextView? = null
    var publishText: TextView? = null
    var stateView: View? = null
    var projectView: View? = null
    lateinit var gridView: GridView
    var stateBox: LinearLayout? = null
    var projectBox: LinearLayout? = null

    /**
     * Comma-joined paths of the images picked for a state post, sent as "images"; starts empty,
     * and the publish check treats empty as "no image uploaded".
     */
    private var uploadImgs = ""

    /**
     * Backing list for the grid adapter, holding picked paths plus the entry added in initViews;
     * it is logged, not sent.
     */
    private val uploadImages: MutableList<String> = ArrayList()
    private var imageAdapter: ImageAdapter? = null

    override fun initViews() {
        super.initViews()
        setContentView(R.layout.activity_publish)
        contentEdit = findViewById(R.id.content_edit)
        stateContentEdit = findViewById(R.id.state_content_edit)
        coverImage = findViewById(R.id.cover_image)
        ratioEdit = findViewById(R.id.ratio_edit)
        phoneEdit = findViewById(R.id.phone_edit)
        qqEdit = findViewById(R.id.qq_edit)
        wechatEdit = findViewById(R.id.wechat_edit)
        initialCapitalEdit = findViewById(R.id.initial_capital_edit)
        industryEdit = findViewById(R.id.industry_edit)
        cancelText = findViewById(R.id.cancel_text)
        publishText = findViewById(R.id.publish_text)
        titleEdit = findViewById(R.id.title_edit)
        stateView = findViewById(R.id.state_view)
        projectView = findViewById(R.id.protect_view)
        gridView=findViewById(R.id.gridView)
        stateText = findViewById(R.id.state_text)
        projectText = findViewById(R.id.protect_text)
        stateBox = findViewById(R.id.state_box)
        projectBox = findViewById(R.id.project_box)
        stateCoverImage = findViewById(R.id.state_cover_image)

        // Argument passed to the base class as given; its effect is defined there.
        setType(2)

        // Seeds the grid list with one entry before any pick; image() inserts picks at index 0, so
        // this entry always stays last.
        uploadImages.add("1")
        imageAdapter= ImageAdapter(applicationContext, uploadImages)
        gridView.setAdapter(imageAdapter)
        // Tapping the adapter's listener starts the same base-class picker as the cover images;
        // results come back through image().
        imageAdapter!!.setListener {
            selectPic()
        }
    }

    override fun initActions() {
        super.initActions()
        // The project tab shows projectBox and hides stateBox. That visibility is later read by
        // the publish handler and by image() to pick their branch, so the two boxes must stay
        // mutually exclusive.
        projectText!!.setOnClickListener{
            setSingle(true)
            projectBox!!.visibility=View.VISIBLE
            stateBox!!.visibility=View.GONE
            selectTab(projectText,projectView)
        }
        // The state tab calls setSingle(false) and reverses the box visibility, so picked images
        // are collected into the grid list instead of the single cover.
        stateText!!.setOnClickListener{
            setSingle(false)
            stateBox!!.visibility=View.VISIBLE
            projectBox!!.visibility=View.GONE
            selectTab(stateText,stateView)
        }

        cancelText!!.setOnClickListener {
            finish()
        }
        // Industry, startup funds and profit ratio are TextViews filled only from a
        // server-supplied dialog, never typed, so each click triggers a fresh request.
        industryEdit!!.setOnClickListener {
            getIndustry()
        }

        ratioEdit!!.setOnClickListener {
            getProfitRatio()
        }

        initialCapitalEdit!!.setOnClickListener {
            getStartupFunds()
        }

        coverImage!!.setOnClickListener{
            selectPic()
        }
        stateCoverImage!!.setOnClickListener{
            selectPic()
        }

        // The branch follows the visible box. Checks run in screen order, and the first empty
        // field shows its toast and returns from the lambda, so no request is sent until every
        // check passes.
        publishText!!.setOnClickListener {
            if(stateBox!!.visibility==View.VISIBLE){
                if(stateContentEdit!!.text.toString().isEmpty()){
                    ToastUtils.showShort("动态内容不能为空")
                    return@setOnClickListener
                }
                // Checks the joined string rather than uploadImages, because that list is never
                // empty once the seed entry is added.
                if(uploadImgs.isEmpty()){
                    ToastUtils.showShort("请上传图片")
                    return@setOnClickListener
                }
                addState()
            }else{
                if(titleEdit!!.text.toString().isEmpty()){
                    ToastUtils.showShort("项目名称不能为空")
                    return@setOnClickListener
                }
                if(industryEdit!!.text.toString().isEmpty()){
                    ToastUtils.showShort("请选择所属行业")
                    return@setOnClickListener
                }
                if(initialCapitalEdit!!.text.toString().isEmpty()){
                    ToastUtils.showShort("请选择启动资金")
                    return@setOnClickListener
                }
                if(ratioEdit!!.text.toString().isEmpty()){
                    ToastUtils.showShort("请选择利润比例")
                    return@setOnClickListener
                }
                if(phoneEdit!!.text.toString().isEmpty()){
                    ToastUtils.showShort("请填写手机号")
                    return@setOnClickListener
                }
                if(qqEdit!!.text.toString().isEmpty()){
                    ToastUtils.showShort("请填写QQ号码")
                    return@setOnClickListener
                }
                if(wechatEdit!!.text.toString().isEmpty()){
                    ToastUtils.showShort("请填写微信号码")
                    return@setOnClickListener
                }
                // Uses !! on the base-class singleImage, so it must be non-null here; subject()
                // reads it with !! again.
                if(singleImage!!.isEmpty()){
                    ToastUtils.showShort("请选择项目封面图片")
                    return@setOnClickListener
                }
                if(contentEdit!!.text.toString().isEmpty()){
                    ToastUtils.showShort("请填写项目详情")
                    return@setOnClickListener
                }

                subject()
            }
        }
    }

    /**
     * Resets both tabs to the text8 color, then highlights the chosen one. -1 as an ARGB int is
     * opaque white, which clears the inactive indicator before the selected indicator gets its
     * colored background.
     */
    private fun selectTab(textView: TextView?,view: View?){
        projectText!!.setTextColor(resources.getColorStateList(R.color.text8))
        stateText!!.setTextColor(resources.getColorStateList(R.color.text8))
        projectView!!.setBackgroundColor(-1)
        stateView!!.setBackgroundColor(-1)
        view!!.setBackgroundColor(0xFFFC4956.toInt())
        textView!!.setTextColor(resources.getColorStateList(R.color.text_color))
    }


    /**
     * 发布动态
     */
    private fun addState() {
        // Logs the grid list, including the seed entry, not the joined string that is actually
        // sent.
        LogUtils.e(uploadImages.toString())
        var map = HashMap<String, Any>()
        // user_id comes from local shared preferences; the request relies on it without a check
        // here.
        val userId = sharedPreferencesDB.userId
        map["user_id"] = userId
        map["images"] = uploadImgs
        map["content"] = stateContentEdit!!.text.toString()
        HttpUtil().req("cy/dynamic/add").res(map, object : HttpUtil.CallBackImpl() {


            override fun onSuccess(body: String) {
                val jsonObject = JSONUtil.parseObj(body)
                val code = jsonObject.getInt("code")
                // A missing code or any value other than 1 counts as failure. The server's info
                // text is shown either way, and only success finishes the activity.
                if (code == null || code != 1) {
                    Toast.makeText(applicationContext, jsonObject.getStr("info"), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(applicationContext, jsonObject.getStr("info"), Toast.LENGTH_SHORT).show()
                    finish()
                }
            }

            // Only delegates to the HttpUtil default, so failures leave the form as it is for
            // another attempt.
            override fun onError(error: String) {
                super.onError(error)
            }
        })
    }

    /**
     * 发布项目
     */
    override fun subject() {
        // Every value is read straight from the fields already checked in the publish click, and
        // the three dialog-filled fields send the selected label's name text.
        var map = HashMap<String, Any>()
        val userId = sharedPreferencesDB.userId
        map["user_id"] = userId
        map["project_name"] = titleEdit!!.text.toString()
        map["industry"] = industryEdit!!.text.toString()
        map["startup_funds"] = initialCapitalEdit!!.text.toString()
        map["profit_ratio"] = ratioEdit!!.text.toString()
        map["phone_number"] = phoneEdit!!.text.toString()
        map["qq_number"] = qqEdit!!.text.toString()
        map["wechat_number"] = wechatEdit!!.text.toString()
        // Sends the base-class single image value as the cover. In this class it is set by
        // setSingleImage in image() while the project box is visible.
        map["project_image"] = singleImage!!
        map["project_details"] = contentEdit!!.text.toString()


        HttpUtil().req("cy/project/add").res(map, object : HttpUtil.CallBackImpl() {


            override fun onSuccess(body: String) {
                val jsonObject = JSONUtil.parseObj(body)
                val code = jsonObject.getInt("code")
                if (code == null || code != 1) {
                    Toast.makeText(applicationContext, jsonObject.getStr("info"), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(applicationContext, jsonObject.getStr("info"), Toast.LENGTH_SHORT).show()
                    finish()
                }
            }

            override fun onError(error: String) {
                super.onError(error)
            }
        })
    }

    /**
     * 启动资金
     */
    private fun getStartupFunds() {

        // The map is empty because the option list endpoints take no parameters from this screen.
        var map = HashMap<String, Any>()
        HttpUtil().req("cy/project/getStartupFunds").res(map, object : HttpUtil.CallBackImpl() {


            override fun onSuccess(body: String) {

                val jsonObject = JSONUtil.parseObj(body)
                val code = jsonObject.getInt("code")
                if (code == null || code != 1) {
                    Toast.makeText(applicationContext, jsonObject.getStr("info"), Toast.LENGTH_SHORT).show()
                } else {
                    // Re-parses the body and reads "data" as a JSON string, which Gson turns into
                    // a list of LabelModel for the dialog rows.
                    val p = Gson().fromJson(
                        JSONUtil.parseObj(body).getStr("data"),
                        object : TypeToken<List<LabelModel>>() {}.type
                    ) as List<LabelModel>
                    val dialog = SelectDialog(this@PublishActivityNew, R.style.dialog, p)
                    // The dialog window is anchored to the bottom with no decor padding, and
                    // MATCH_PARENT is set on the width of its attribute object so it spans the
                    // screen.
                    val window = dialog.window!!
                    window.setGravity(Gravity.BOTTOM)
                    window.decorView.setPadding(0, 0, 0, 0)
                    val lp = window.attributes
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT //宽度可调整
                    // A selection only replaces the field text with the model's name, and picking
                    // again overwrites the previous value.
                    dialog.setListener { model ->
                        initialCapitalEdit!!.setText(model.name)
                    }
                    dialog.show()
                }
            }

            override fun onError(error: String) {
                super.onError(error)
            }
        })
    }


    /**
     * Receives each picked image from the base class. The visible box decides whether it is added
     * to the state gallery or becomes the project cover.
     */
    override fun image(img: String?) {
        super.image(img)
        if(stateBox!!.visibility==View.VISIBLE){
            // The single state cover image is hidden after the first pick, leaving the grid as the
            // only add point.
            stateCoverImage!!.visibility=View.GONE

            // Appends with a comma separator. Example: picking a.jpg then b.jpg makes "" become
            // "a.jpg" and then "a.jpg,b.jpg".
            uploadImgs=  if(uploadImgs.isEmpty()){
                img.toString()
            }else{
                "$uploadImgs,$img"
            }
            // Inserting at index 0 reverses the order against uploadImgs. After the picks above,
            // the list is [b.jpg, a.jpg, "1"].
            if (img != null) {
                uploadImages.add(0,img)
            }
            // The adapter is given the same list again and notified, so the grid redraws with the
            // new first item.
            imageAdapter!!.setList(uploadImages)
            imageAdapter!!.notifyDataSetChanged()
        }else{
            // In project mode each pick replaces the previous cover. Glide shows it in coverImage,
            // and subject() later sends the value stored here.
            setSingleImage(img)
            Glide.with(applicationContext).load(img).into(coverImage!!)
        }

    }



    /**
     * 行业
     */
    private fun getIndustry() {

        var map = HashMap<String, Any>()
        HttpUtil().req("cy/project/getIndustry").res(map, object : HttpUtil.CallBackImpl() {


            override fun onSuccess(body: String) {

                val jsonObject = JSONUtil.parseObj(body)
                val code = jsonObject.getInt("code")
                if (code == null || code != 1) {
                    Toast.makeText(applicationContext, jsonObject.getStr("info"), Toast.LENGTH_SHORT).show()
                } else {
                    // Same parse as the startup funds loader: "data" is read as a LabelModel list,
                    // and a failure code only shows the info toast.
                    val p = Gson().fromJson(
                        JSONUtil.parseObj(body).getStr("data"),
                        object : TypeToken<List<LabelModel>>() {}.type
                    ) as List<LabelModel>
                    val dialog = SelectDialog(this@PublishActivityNew, R.style.dialog, p)
                    val window = dialog.window!!
                    window.setGravity(Gravity.BOTTOM)
                    window.decorView.setPadding(0, 0, 0, 0)
                    val lp = window.attributes
                    // Width is set on the window attributes the same way as in the other two
                    // loaders.
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT //宽度可调整
                    // The chosen label's name becomes the industry text that the publish check
                    // requires to be non-empty.
                    dialog.setListener { model ->
                        industryEdit!!.setText(model.name)
                    }
                    dialog.show()
                }
            }

            override fun onError(error: String) {
                super.onError(error)
            }
        })
    }
    /**
     * 利润比例
     */
    private fun getProfitRatio() {

        var map = HashMap<String, Any>()
        HttpUtil().req("cy/project/getProfitRatio").res(map, object : HttpUtil.CallBackImpl() {


            override fun onSuccess(body: String) {

                val jsonObject = JSONUtil.parseObj(body)
                val code = jsonObject.getInt("code")
                if (code == null || code != 1) {
                    Toast.makeText(applicationContext, jsonObject.getStr("info"), Toast.LENGTH_SHORT).show()
                } else {
                    // Profit ratio options arrive as the same "data" LabelModel list that the
                    // other option endpoints return.
                    val p = Gson().fromJson(
                        JSONUtil.parseObj(body).getStr("data"),
                        object : TypeToken<List<LabelModel>>() {}.type
                    ) as List<LabelModel>
                    val dialog = SelectDialog(this@PublishActivityNew, R.style.dialog, p)
                    val window = dialog.window!!
                    window.setGravity(Gravity.BOTTOM)
                    window.decorView.setPadding(0, 0, 0, 0)
                    val lp = window.attributes
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT //宽度可调整
                    // Fills the ratio field, which subject() sends as profit_ratio.
                    dialog.setListener { model ->
                        ratioEdit!!.setText(model.name)
                    }
                    dialog.show()
                }
            }

            override fun onError(error: String) {
                super.onError(error)
            }
        })
    }


    /**
     * Only forwards to the base class, where picked image results are expected to be handled and
     * passed on to image().
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }
}
