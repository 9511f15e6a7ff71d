/*
 * Shows a dialog with a privacy-policy text and a close icon, built on BaseDialog's hook methods,
 * which load a layout and look up views by resource name rather than by generated id. loadLayout
 * names the layout "dialog_privacy". findViewById then resolves the close icon and the text view
 * from that layout and writes privacyText into the text view. setListener makes the dialog itself
 * the icon's click listener, and onClick dismisses the dialog when the tapped view's id matches
 * the id resolved for the name "iv_cancel". The view fields are filled in findViewById and read in
 * setListener and onClick, so the layout must be in place and findViewById must run before either
 * of those, or iv_cancel is still null.
 */
package com.privolin.common.widget;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privolin.common.utils.ResourceUtil;

/**
 * Fills in BaseDialog's template methods and also serves as the click listener: setListener passes
 * this to setOnClickListener, and onClick overrides a method taking the tapped View.
 */
public class PrivacyDialog extends BaseDialog {
    /**
     * An HTML page, in simplified Chinese, of player rules. An opening list holds a welcome and an
     * introduction to the rules. A second list follows whose span-wrapped items head eleven
     * numbered sections: penalties, PK, harassment, contact with game staff, naming, bugs and
     * client use, item trading, account theft, fraud, account protection, and other. Each
     * section's penalty lists are plain list items below its heading.
     */
    private String content = "<!DOCTYPE html>\n" +
            "<html lang=\"en\">\n" +
            "    <body>\n" +
            "        <div>\n" +
            "            <ul>\n" +
            "                <li>欢迎您选择享受示例游戏公司提供的游戏服务！我公司将遵循国家对网络游戏运营管理的相关规定，提倡“保护未成年人健康、创建绿色网游环境”的口号，努力为您提供更优质的服务。同时，请玩家在申请示例游戏公司游戏账号时填写您的真实手机号码等相关资料，以便更好地体验示例游戏公司带给您的游戏服务，您的信息我们将严格保密，不会另作他用</li>\n" +
            "                <li></li>\n" +
            "                <li>游戏管理规则\n" +
            "                    为了维护良好的游戏环境，示例游戏公司要求 示例游戏玩家必须遵守以下规则。请仔细阅读以下游戏管理规则（特别是红色内容），如果您不同意以下任何一点，请立即停止使用“示例游戏公司”各款游戏</li>\n" +
            "            </ul>\n" +
            "            \n" +
            "            <ul>\n" +
            "                <li><span>一、惩罚概述</span></li>\n" +
            "                <li>良好的秩序是一切美好事物的基础。我们所做的一切，均是为了维护游戏世界的和谐与公平。但真正的秩序，应源于每个人的习惯。我们真诚希望能有那样一天——我们不必再用处罚去约束大家的行为。</li>\n" +
            "                <li>若玩家违反本玩家守则的规定，玩家可能遭受以下一项或几项惩罚。</li>\n" +
            "                <li>（一）警告：警告仅仅是针对轻微违反游戏政策而做出的教育导向，它是用于正常管理游戏运行的一种方式。</li>\n" +
            "\n" +
            "                <li>（二）禁言：关闭违规玩家的部分或全部聊天频道，强制暂停玩家角色的线上对话功能，使玩家角色无法与其他玩家对话，直到此次处罚到期或是取消。</li>\n" +
            "\n" +
            "               <li>（三）暂时隔离：将违规玩家的游戏角色转移到特殊游戏场景，限制其局部游戏操作，直到此次处罚到期或是取消。\n" +
            "\n" +
            "               <li>（四）永久隔离：将违规玩家的游戏角色永久转移到特殊游戏场景，并限制其局部游戏操作。</li>\n" +
            "\n" +
            "               <li>（五）暂时禁止登录：暂时禁止违规玩家游戏角色登陆游戏，直到此次处罚到期或是取消。</li>\n" +
            "\n" +
            "               <li>（六）永久禁止登录：永久禁止违规玩家游戏角色登陆游戏。</li>\n" +
            "\n" +
            "               <li>（七）强制离线：强制让违规玩家离开当前游戏，结束玩家当前游戏程序的执行。</li>\n" +
            "</li>\n" +
            "               <li>（八）封停账号：暂停或永久终止违规玩家通行证账号登录游戏的权利。</li>\n" +
            "\n" +
            "               <li>（九）删除档案：将违规玩家在游戏世界中的人物档案删除，不让该人物再出现在游戏世界。</li>\n" +
            "\n" +
            "               <li>（十）收回游戏虚拟物品：对于玩家因欺诈或其他违规行为而获取的游戏虚拟物品，包括但不限于游戏虚拟物品进行收回。</li>\n" +
            "\n" +
            "               <li>（十一）修改昵称：对于玩家游戏人物或帮派等的命名强制修改。</li>\n" +
            "</li>\n" +
            "               <li>（十二）解散组织：解散玩家成立的帮派、公会等组织。</li>\n" +
            "\n" +
            "               <li>（十三 )倒扣数值：针对游戏角色游戏数值进行扣除，包括但不限于游戏角色等级、金钱、经验等。</li>\n" +
            "\n" +
            "               <li>（十四）暂时限制游戏行为：在一定时间内对游戏角色的交易，以及角色升级、自杀、 PK等部分游戏行为做出限制。</li>\n" +
            "\n" +
            "               <li>（十五）承担法律责任：对于玩家的不当行为对他人或者示例游戏公司造成损害或者与现行法律规定相违背的，违规玩家要依法承担相应的民事、行政或刑事责任。</li>\n" +
            "\n" +
            "                <li><span>二、 服务器 PK管理规则</span></li>\n" +
            "                <li>仇恨永远不能化解仇恨。冷静思考时，您可能会发现很多矛盾并不是想象中的那样不可调和。愿您每天多些开心，别让仇恨的阴霾挡住美丽的示例游戏风光。</li>\n" +
            "\n" +
            "                <li>我们不提倡也不反对玩家在游戏世界中的快意恩仇。但是为了防止恶意 PK，我们在游戏中设计了PK惩罚。</li>\n" +
            "\n" +
            "                <li>当玩家开启 PK功能攻击正常游戏玩家后，玩家的人物名称会变成红色，此时可以被任何玩家攻击，并且其他玩家不会受到惩罚。当红名玩家击杀正常游戏玩家后，会得到PK值，PK值越高惩罚越重，包括死亡损失及NPC互动限制等。敬请PK者自重。</li>\n" +
            "\n" +
            "                <li>游戏内过分骚扰、严重恶意 PK他人、影响其正常游戏行为，根据情况将有可能受到以下处罚：</li>\n" +
            "\n" +
            "                <li>1.警告</li>\n" +
            "\n" +
            "                <li>2.暂时隔离</li>\n" +
            "\n" +
            "                <li>3.永久隔离</li>\n" +
            "\n" +
            "                <li><span>三、反骚扰管理规则</span></li>\n" +
            "                <li>言行体现一个人的修养与品德。好的言行让人如沐春风、终生受益。反之，则有可能成为阻碍您前进的绊脚石。我们倡议大家对自己的言行负责，文明游戏，健康游戏，若玩家出现本条约定的以下情形，将会被按照本条的规定进行处罚。</li>\n" +
            "\n" +
            "                <li> （一）冒充系统：在游戏中，凡是通过各种方式、行为冒充系统向其他玩家散布或传播虚假信息，根据情况将有可能受到以下处罚：</li>\n" +
            "\n" +
            "                <li>  1、警告；</li>\n" +
            "\n" +
            "                <li> 2、若再次或多次冒充系统向其他玩家散布或传播虚假信息的，将被禁言。</li>\n" +
            "\n" +
            "                <li>   （二）非法网站：为了维护游戏世界中的洁净与和谐，凡是宣扬 “ 示例游戏公司 ”非官方网站的言行，根据情况将有可能受到以下处罚：</li>\n" +
            "\n" +
            "                <li> 1、警告；</li>\n" +
            "\n" +
            "                <li> 2、禁言；</li>\n" +
            "\n" +
            "                <li> 3、暂时隔离；</li>\n" +
            "\n" +
            "                <li> 4、永久隔离。</li>\n" +
            "\n" +
            "                <li>（三）言行不雅：在游戏中，凡是通过各种方式、行为散布或传播言行不雅的信息，根据情况将有可能受到以下处罚：</li>\n" +
            "\n" +
            "                <li> 1、禁言；</li>\n" +
            "\n" +
            "                <li> 2、强制离线；</li>\n" +
            "\n" +
            "                <li> 3、暂时隔离。</li>\n" +
            "\n" +
            "                <li>  温馨提醒：骂人并不能解决问题，为了你我共有的这一片天空，请各位玩家礼貌用语，体现我文明古国风范。</li>\n" +
            "\n" +
            "                <li>（四）垃圾广告信息：大量传播相同的、类似的短语或无意义的胡言乱语，以及任何与 “ 示例游戏公司 ”无关的信息。根据情况将有可能受到以下处罚：</li>\n" +
            "\n" +
            "                <li> 1、禁言；</li>\n" +
            "\n" +
            "                <li>2、强制离线；</li>\n" +
            "\n" +
            "                <li> 3、暂时隔离；</li>\n" +
            "                <li> （五）地区分裂：在游戏中，凡是通过各种方式或途径引起地区纷争的行为，根据情况将有可能受到以下处罚：</li>\n" +
            "\n" +
            "                <li> 1、警告；</li>\n" +
            "\n" +
            "                <li> 2、禁言；</li>\n" +
            "\n" +
            "                <li> 3、强制离线；</li>\n" +
            "\n" +
            "                <li> 4、暂时隔离；</li>\n" +
            "\n" +
            "                <li> 5、永久隔离</li>\n" +
            "\n" +
            "                <li>（六）违禁药品或行为：在游戏中，凡是涉及违禁药品的行为，根据情况将有可能受到以下处罚：</li>\n" +
            "\n" +
            "                <li> 1、警告；</li>\n" +
            "\n" +
            "                <li> 2、禁言；</li>\n" +
            "\n" +
            "                <li>  3、强制离线；</li>\n" +
            "\n" +
            "                <li> 4、暂时隔离；</li>\n" +
            "\n" +
            "                <li> 5、永久隔离</li>\n" +
            "\n" +
            "                <li>（七）现实生活信息和人身恐吓：凡是涉及任何与游戏世界无直接关系的暴力行为，以及泄漏其它玩家或示例游戏公司员工的任何游戏世界和现实生活信息，根据情况将有可能受到以下处罚：</li>\n" +
            "\n" +
            "                <li> 1、禁言；</li>\n" +
            "\n" +
            "                <li>2、强制离线；</li>\n" +
            "\n" +
            "                <li> 3、暂时隔离；</li>\n" +
            "\n" +
            "                <li>4、永久隔离；</li>\n" +
            "\n" +
            "                <li> 5、承担法律责任。</li>\n" +
            "\n" +
            "                <li>（八）宣传或使用私服、木马、外挂、病毒等信息：在游戏中，凡是通过各种方式、行为散布或传播、使用私服、木马、外挂、病毒等信息，根据情况将有可能受到以下处罚：</li>\n" +
            "\n" +
            "                <li> 1、警告；</li>\n" +
            "\n" +
            "                <li> 2、禁言；</li>\n" +
            "\n" +
            "                <li>3、暂时隔离；</li>\n" +
            "\n" +
            "                <li>4、永久隔离；</li>\n" +
            "\n" +
            "                <li> 5、强制离线；</li>\n" +
            "\n" +
            "                <li> 6、封停账号；</li>\n" +
            "\n" +
            "                <li> 7、删除档案；</li>\n" +
            "\n" +
            "                <li>8、承担法律责任。</li>\n" +
            "\n" +
            "                <li>（九）宣传代练：在游戏中，凡是通过各种方式、行为散布或传播代练的信息，根据情况将有可能受到以下处罚：</li>\n" +
            "\n" +
            "                <li> 1、 警告；</li>\n" +
            "\n" +
            "                <li> 2、 禁言；</li>\n" +
            "\n" +
            "                <li> 3、 暂时隔离；</li>\n" +
            "\n" +
            "                <li> 4、 永久隔离；</li>\n" +
            "\n" +
            "                <li> 5、封停账号。</li>\n" +
            "\n" +
            "                <li>（十）宣传或进行线下交易：为了维护游戏世界中的洁净与和谐，凡是通过各种方式、行为传播或进行非官方交易平台的交易或其他非官方认可的线下交易，根据情况将有可能受到以下处罚：</li>\n" +
            "\n" +
            "                <li> 1、 警告；</li>\n" +
            "\n" +
            "                <li> 2、 禁言；</li>\n" +
            "\n" +
            "                <li> 3、 收回游戏虚拟物品</li>\n" +
            "\n" +
            "                <li> 4、 暂时隔离；</li>\n" +
            "\n" +
            "                <li> 5、 永久隔离；</li>\n" +
            "\n" +
            "                <li> 6、 封停账号。</li>\n" +
            "\n" +
            "                <li>（十一）宣传或发布违法信息，严重违反社会公德：在游戏中，凡是涉及违反国家法律、违背社会道德文明准则的言语或行为，包括但不限于宣传或参与赌博、宣传邪教等行为，玩家将受到以下处罚：</li>\n" +
            "\n" +
            "                <li>1、永久隔离；</li>\n" +
            "\n" +
            "                <li>2、封停账号；</li>\n" +
            "\n" +
            "                <li> 3、删除档案；</li>\n" +
            "\n" +
            "                <li> 4、承担法律责任；</li>\n" +
            "\n" +
            "                <li>（十二）其他种类：除本条上述情形外，若玩家出现其他不符合法律法规、社会公德或游戏规则的情形，根据情况将可能受到以下处罚：</li>\n" +
            "\n" +
            "                <li>1、警告；</li>\n" +
            "\n" +
            "                <li>2、禁言；</li>\n" +
            "                <li>\n" +
            "                <li> 3、暂时隔离；</li>\n" +
            "\n" +
            "                <li>4、永久隔离；</li>\n" +
            "\n" +
            "                <li>5、强制离线；</li>\n" +
            "\n" +
            "                <li>6、封停账号；</li>\n" +
            "\n" +
            "                <li> 7、删除档案；</li>\n" +
            "\n" +
            "                <li>8、承担法律责任；</li>\n" +
            "\n" +
            "                <li>   <span>四、游戏管理员交互管理规则</span>  </li>\n" +
            "                <li> 游戏中亲身体验与摸索均是游戏生活的美妙经历。当您得到其他玩家的帮助时，请心存感激，若没有得到，请您尝试通过自己努力去获知一些信息。我们真诚希望能与您在相互尊重的前提下交流。 </li>\n" +
            "\n" +
            "                <li> （一）在游戏过程中，您可能会因为种种原因与游戏管理员（ GM）进行交流，与GM进行交流的方法有三种： </li>\n" +
            "\n" +
            "                <li>  1、客户服务：“ 示例游戏公司 ”客服服务功能强大，如果在游戏中遇到的问题，您都可以通过游戏内选项功能 —客服中心—联系客服进行咨询反馈。 </li>\n" +
            "\n" +
            "                <li>  2、游戏论坛：官方论坛主要用于玩家交流游戏经验得心得，您可以登录到页面与更多的玩家交流，请查看官网信息 <a href=\"#\">https://portal.example/ </a></li>\n" +
            "\n" +
            "                <li> （二）希望 GM与您的交流对您有所帮助，但请您遵守相关规定。我们将严肃处理以下行为：</li>\n" +
            "\n" +
            "                <li> 1、冒充系统或GM：在游戏中，可能会存在某些玩家冒充系统或GM的行为。如若发现，您可以通过官方提供的帮助中心、客户服务专区、热线电话等联系方式向GM举报，并协助查证。一经查实，我们将对其采取严厉的处罚措施。</li>\n" +
            "\n" +
            "                <li>  2、欺骗或试图欺骗GM：在游戏中，玩家不要试图利用我们对您的信任，做出某些欺骗或试图欺骗GM的行为。如若发现，我们将对该等玩家采取严厉的处罚措施。试图欺骗GM的行为包括但不限于误导GM、拒绝提供信息、提供虚假信息以及任何试图“诈骗”GM的行为。</li>\n" +
            "\n" +
            "                <li>  3、违反或忽视GM做出的提示：在游戏中，为了确保大多数玩家的共同利益，维护正常的游戏秩序，GM可能会提示玩家执行某些操作或停止执行某些操作，任何忽视或阻挠该项工作的行为都可能导致玩家游戏人物受到处罚。因此，玩家应当保持合作态度。</li>\n" +
            "\n" +
            "                <li>4、干扰GM工作：在游戏中，如若出现以下行为，我们将对其采取严厉的处罚措施：</li>\n" +
            "\n" +
            "                <li>1)、向GM索取任何游戏虚拟物品（包括但不限于虚拟货币、游戏道具等）；</li>\n" +
            "\n" +
            "                <li>2)、频繁呼叫GM或发送无实质性内容的请求；</li>\n" +
            "\n" +
            "                <li> 3)、反复向GM发送已解答或解决问题的帮助请求；</li>\n" +
            "\n" +
            "                <li> 5、辱骂或恶意攻击GM：在游戏中，不允许出现辱骂或恶意攻击GM的言行。如若发现，我们将对其采取严厉的处罚措施。</li>\n" +
            "\n" +
            "                <li>6、扰乱游戏秩序：在游戏中，如若出现以下行为，我们将对其采取严厉的处罚措施：</li>\n" +
            "\n" +
            "                <li>1)长时间停留在敏感地区（包括但不限于活动报名人、移民使者、传送人等处）或恶意阻挡NPC；</li>\n" +
            "\n" +
            "                <li>2)任何恶意PK、清场、勒索等行为；</li>\n" +
            "\n" +
            "                <li> 3)扬言或煽动其他玩家参与非正常游戏内容的行为；（包括但不限于游行、聚众闹事等）</li>\n" +
            "\n" +
            "                <li>（三）若发现玩家违反本条第（二）条款中的任何一项，根据情况将可能受到以下处罚：</li>\n" +
            "\n" +
            "                <li> 1、警告；</li>\n" +
            "\n" +
            "                <li> 2、禁言；</li>\n" +
            "\n" +
            "                <li> 3、暂时隔离；</li>\n" +
            "\n" +
            "                <li>4、永久隔离；</li>\n" +
            "\n" +
            "                <li>5、强制离线；</li>\n" +
            "\n" +
            "                <li> 6、封停账号；</li>\n" +
            "\n" +
            "                <li>7、删除档案；</li>\n" +
            "\n" +
            "                <li>8、删除论坛帖子；</li>\n" +
            "\n" +
            "                <li>9、承担法律责任。</li>\n" +
            "\n" +
            "                <li>（四）取回密码：</li>\n" +
            "\n" +
            "                <li>如遇密码遗忘、丢失等情况，请您第一时间尝试自己登录 <a href=\"#\">http://account.example/resetpasswd.html</a> 页面取回。如无法取回，则可收集取回密码的相关资料登陆\n" +
            "                    <a href=\"javascript:;\">https://portal.example/index.php/UCenter/index.htmt</a>寻求帮助，我们将有专门的工作人员为您查证处理。</li>\n" +
            "\n" +
            "                <li>任何 GM都不会在游戏、论坛中向玩家索要通行证密码、安全码等信息，请您注意识别，以免造成不必要的损失。</li>\n" +
            "\n" +
            "                <li> <span>五、命名管理规则</span></li>\n" +
            "                <li>游戏中的名字开始只作为一种称呼，但是随着您在游戏中的经历，它将不仅仅只是一个称谓，更代表一个人品格和能力。请慎重使用赋予您的这种权利，让您的名字跟随您在游戏历程中写下漂亮的篇章。</li>\n" +
            "\n" +
            "                <li>虽然人物昵称、帮派名称、摊位名称、武将昵称等名称可以由您来命名，但是为了维护游戏世界中的洁净与和谐，示例游戏公司游戏不允许出现包括但不限于涉及种族 /宗教、国家政治、国家领导人、淫秽的/粗俗的、诽谤/恐吓、宗教或宗教人物、工作人员、攻击性的、污辱性的、可能引起误会的、违禁药品等内容的名称。</li>\n" +
            "\n" +
            "                <li>如若发现，根据情况将有可能受到以下处罚：</li>\n" +
            "\n" +
            "                <li>1、警告；</li>\n" +
            "\n" +
            "                <li>2、禁言；</li>\n" +
            "\n" +
            "                <li> 3、修改昵称；</li>\n" +
            "\n" +
            "                <li>4、强制离线；</li>\n" +
            "\n" +
            "                <li>5、暂时隔离；</li>\n" +
            "\n" +
            "                <li>6、永久隔离；</li>\n" +
            "\n" +
            "                <li>7、解散帮派；</li>\n" +
            "\n" +
            "                <li><span>六、利用游戏 Bug以及客户端/服务器使用管理规则</span></li>\n" +
            "                <li>我们努力为玩家提供一个公平、和谐的游戏环境。任何破坏游戏公平的行为在我们的游戏世界里都不受欢迎，并将可能接受严厉的处罚。让我们一起为维护游戏世界的公平而努力，开心体验，健康游戏。</li>\n" +
            "\n" +
            "                <li>（一） 利用游戏 BUG：游戏BUG是指游戏系统、程序、设定等方面存在的漏洞或不合理的现象。</li>\n" +
            "\n" +
            "                <li>（二） 玩家有义务向 GM报告在游戏中出现的BUG。严禁直接或间接利用游戏BUG、程序漏洞等获利或扰乱游戏秩序，或者利用BUG、漏洞以达到个人目的。如果玩家有该等行为，一经查实，玩家有可能受到如下处罚措施：</li>\n" +
            "\n" +
            "                <li> 1、强制离线；</li>\n" +
            "\n" +
            "                <li> 2、倒扣数值；</li>\n" +
            "\n" +
            "                <li>3、收回游戏虚拟物品</li>\n" +
            "\n" +
            "                <li> 4、暂时隔离；</li>\n" +
            "\n" +
            "                <li>5、永久隔离；</li>\n" +
            "\n" +
            "                <li>6、暂时禁止登录；</li>\n" +
            "\n" +
            "                <li> 7、封停账号；</li>\n" +
            "\n" +
            "                <li>8、删除档案；</li>\n" +
            "\n" +
            "                <li>9、承担法律责任。</li>\n" +
            "\n" +
            "                <li>（二）未经许可的第三方软件：第三方软件是指用于在游戏中获取优势，但不属于 “ 示例游戏公司 ”软件的一部分的任何文件或程序，包括作弊性质的外挂以及相关辅助性质的外挂等（包括但不限于自动打怪、自动练级、自动吃药、自动完成任务、加速性质或超出游戏设定范围等操作）。如若发现使用作弊性质的外挂以及相关辅助性质的外挂等，我们将对其采取严厉的处罚措施。</li>\n" +
            "\n" +
            "                <li>1、强制离线；</li>\n" +
            "\n" +
            "                <li>2、暂时隔离；</li>\n" +
            "\n" +
            "                <li>3、永久隔离；</li>\n" +
            "\n" +
            "                <li>4、暂时禁止登录；</li>\n" +
            "\n" +
            "                <li> 5、封停账号；</li>\n" +
            "\n" +
            "                <li>6、删除档案；</li>\n" +
            "\n" +
            "                <li>7、承担法律责任。</li>\n" +
            "\n" +
            "                <li>任何与 “ 示例游戏公司 ”同时使用的外部第三方软件可能会对游戏产生不良的影响。使用外部应用程序可能造成的主要后果是数据传送不流畅，导致玩家频繁掉线或卡机。外部应用软件可能使玩家电脑感染病毒、间谍软件和其他不明程序的侵扰。第三方软件还可能导致泄露玩家存储在电脑中的信息，例如账号、密码等个人信息。</li>\n" +
            "\n" +
            "                <li>（三）修改客户端：修改客户端是指以任何方式改动示例游戏公司发布的官方版本客户端，使之改变或者新增或者减少示例游戏公司所预先设定的功能，或者导致客户端向服务器发送的数据出现异常的一切行为。它属于作弊行为的一种。一经查实，我们将对其采取严厉的处罚措施。</li>\n" +
            "\n" +
            "                <li> 1、强制离线；</li>\n" +
            "\n" +
            "                <li>2、暂时隔离；</li>\n" +
            "\n" +
            "                <li>3、永久隔离；</li>\n" +
            "\n" +
            "                <li>4、暂时禁止登录；</li>\n" +
            "\n" +
            "                <li>5、封停账号；</li>\n" +
            "\n" +
            "                <li>6、删除档案；</li>\n" +
            "\n" +
            "                <li>7、承担法律责任；</li>\n" +
            "\n" +
            "                <li><span>七、游戏虚拟物品买卖规则：</span></li>\n" +
            "                <li>示例游戏公司不认可在非示例游戏公司提供或认可的交易平台所产生的交易结果，玩家从非示例游戏公司提供或认可的交易平台所获得的游戏虚拟物品将被认定为来源不符合游戏规则。示例游戏公司有权对该交易行为涉及的游戏虚拟物品、游戏角色与通行证账号采取相应的措施，包括但不限于：收回游戏虚拟物品、对通行证账号进行倒扣数值、暂时隔离、永久隔离、强制离线、封停账号、删除档案等处理；情节严重的，示例游戏公司保留追究用户法律责任的权利。</li>\n" +
            "\n" +
            "                <li><span>八、盗号与盗号相关行为惩罚规则：</span></li>\n" +
            "                <li>为保障玩家能愉悦的体验游戏，保障玩家的正当利益不受侵害，示例游戏公司对盗号及盗号相关行为（包括但不限于盗取账号、游戏数据、玩家个人资料、协助盗号者操作及转移游戏虚拟物品等行为）将予以严厉打击和处罚。一经查证属实或应有权机关的要求，示例游戏公司有权视具体情况立即采取暂时限制游戏行为、收回游戏虚拟物品、暂时隔离、永久隔离、封停账号、删除档案等处罚措施，情节严重的，示例游戏公司保留对涉案玩家追究法律责任的权利。</li>\n" +
            "\n" +
            "                <li>尽管您未主动参与盗号，但如您获得的游戏虚拟物品是他人通过盗号方式获得，而后转移或者分配给您的，为了维护被盗玩家的权益及游戏中公平公正的游戏秩序，示例游戏公司有权自主判断是否将收回您购买的该游戏虚拟物品，为保障您的利益，示例游戏公司将返还您为购买该游戏虚拟物品而支付的合理对价。（不认可在非示例游戏公司提供或认可的交易平台所产生的交易结果）</li>\n" +
            "\n" +
            "                <li> 在查证玩家被盗事件的过程中，为能够快速调查、处理问题，示例游戏公司将会请相关玩家协助调查，其方式包括但不限于隔离调查、线上交流、线下交流等。</li>\n" +
            "\n" +
            "                <li><span>九、游戏内欺诈行为管理规则：</span></li>\n" +
            "                <li>诚实信用是游戏中的基本原则。游戏中的欺诈行为是指以非法占有为目的，通过虚假承诺、虚构事实、隐瞒真相、故意误导、冒充他人、故意混淆等方式，骗取他人的游戏虚拟物品（包括但不限于游戏币、游戏装备等）或其它财物。游戏内的欺诈行为包括昵称相似欺诈、冒充好友、冒充官方等多种形式。</li>\n" +
            "\n" +
            "                <li>如玩家在游戏内进行欺诈，我们将根据玩家欺诈情节，采取各种处理措施，包括但不限于如下一项或几项：</li>\n" +
            "\n" +
            "                <li>1.收回游戏虚拟物品；</li>\n" +
            "\n" +
            "                <li>2.暂时隔离；</li>\n" +
            "\n" +
            "                <li>3.永久隔离；</li>\n" +
            "\n" +
            "                <li>4.封停账号；</li>\n" +
            "\n" +
            "                <li>尽管您未主动参与欺诈，但如您获得的游戏虚拟物品是他人通过欺诈方式获得，而后转移或者分配给您的，为了维护被盗玩家的权益及游戏中公平公正的游戏秩序，示例游戏公司有权自主判断是否将收回您购买的该游戏虚拟物品，为保障您的利益，示例游戏公司将返还您为购买该游戏虚拟物品而支付的合理对价。</li>\n" +
            "\n" +
            "                <li><span>十、账号保护规则</span></li>\n" +
            "                <li>若您报告账号被盗、遭遇黑客行为或出现其他异常情况，或者示例游戏公司发现您的账号存在被盗、共享或者被滥用等迹象或者其他异常情况。为避免您账号中的游戏角色、游戏虚拟物品等遭受不法侵害，示例游戏公司将会对您的账号进行调查，并根据情节，在调查期间对您的账号采取保护性措施（包括但不限于暂时冻结账号）。请您根据示例游戏公司的指引，提交相关材料以配合示例游戏公司的调查，以便尽快解除您账号的保护性措施。</li>\n" +
            "\n" +
            "                <li><span>十一、其他</span></li>\n" +
            "                <li>如玩家游戏内违规行为给示例游戏公司或第三方造成损害的，您应承担相应的法律责任，而且针对自身的损害示例游戏公司有权采取一切合理的行动，包括但不限于：收回游戏虚拟物品；</li>\n" +
            "\n" +
            "                <li>⊙重要提示\n" +
            "                <li>营造舒适、公平、富有人情味的游戏环境是我们的目的。示例游戏公司将随时敞开心扉接纳不同地域、年龄和文化背景的玩家。在游戏中，不论是我们的工作人员，或其他数以万计的玩家都在扮演不同的角色、行使各自的使命。我们对尊重游戏规则和尊重他人的玩家满怀感激和敬意，让我们携手打造绿色网游，共同编织美好梦想！</li>\n" +
            "\n" +
            "                <li> 青少年用户必须遵守全国青少年网络文明公约：要善于网上学习，不浏览不良信息；要诚实友好交流，不侮辱欺诈他人；要增强自护意识，不随意约会网友；要维护网络安全，不破坏网络秩序；要有益身心健康，不沉溺虚拟时空。</li>\n" +
            "\n" +
            "                <li>《玩家守则》作为示例游戏公司服务条款的附件，构成示例游戏公司服务条款不可分割的部分，与其具同等法律效力。</li>\n" +
            "\n" +
            "                <li>示例游戏公司有权根据示例游戏公司的发展和需要，保留修改本《玩家守则》的权利。修改本《玩家守则》时，示例游戏公司将会在示例游戏公司官方主页公告修改后的内容，而不另对用户进行个别通知。</li>\n" +
            "\n" +
            "                <li>《玩家守则》的各项条款，如有与法律法规有相抵触的内容，以法律法规规定为准。</li>\n" +
            "\n" +
            "\n" +
            "\n" +
            "            </ul>\n" +
            "\n" +
            "\n" +
            "        </div>\n" +
            "        \n" +
            "    </body>\n" +
            "    \n" +
            "</html>\n";
    /**
     * Plain-text privacy policy that findViewById puts into the text view. Each paragraph appears
     * in traditional Chinese followed by an English version, indented by four spaces and separated
     * by blank lines. Section titles sit on their own lines: data collection, cookies, data
     * sharing, website links, self-protection, data privacy, and changes to the statement. No
     * markup is interpreted when it is set, so these spaces and newline characters alone lay out
     * the paragraphs.
     */
    private String privacyText = "    示例遊戲公司(以下簡稱本公司)為確保您個人資料得以在網際網路的隱私權，本網站絕對尊重並予以保護。為了讓您安全地使用本網站之各項資訊與服務，請您詳細閱讀隱私權保護政策內容，倘若您不同意以下所規範之內容，請您立即停止瀏覽本網站提供一切資訊與服務；如果您繼續瀏覽及使用本網站提供資料與服務，將視同您本人同意本公司使用規範須知。\n" +
            "\n" +
            "    Example Game Company (hereafter referred to as this company) This website is absolutely respected and protected to ensure the privacy of your personal information on the Internet. In order to allow you to use the information and services of this website safely, please read the privacy protection policy in detail. If you do not agree with the following specifications, please stop browsing this website to provide all information and services immediately; if you By continuing to browse and use the materials and services provided on this website, you will be deemed to agree to the rules of use of this game.\n" +
            "\n" +
            "    資料蒐集Data collection\n" +
            "\n" +
            "    當您註冊成為本網站會員時，會請您提供協力廠商會員登入資訊，本網站是用來從事協助您查詢帳號密碼、紀錄道具等用途。\n" +
            "\n" +
            "    When you register to become a member of this website, you will be asked to provide third-party member login information. This website is used to assist you in checking account passwords, record props, etc.\n" +
            "\n" +
            "    我們只要求您提供您的協力廠商會員登入資訊，不涉及其他人的個人資訊。協力廠商會員登入資訊可能提供給本網站之商業夥伴或相關體系資訊，如您參加本網站所舉辦任何活動並採取資料填入時，我們將視活動性質而請您登錄其他必須的個人資訊。\n" +
            "\n" +
            "    We only ask you to provide your third-party member login information, and do not involve other people's personal information.\n" +
            "\n" +
            "    Third-party member login information may be provided to the business partners or related system information of this website. If you participate in any activities organized by this website and fill in the information, we will log in to other necessary personal information depending on the nature of the activity.\n" +
            "\n" +
            "    網站紀錄 Cookie\n" +
            "\n" +
            "    本網站可能會使用Cookies來存儲並在某些時候追蹤有關使用者的資料。本網站的Cookies使用是基於：估算瀏覽人數、測量瀏覽模式。這些資料僅止於商業及市場分析或學術用途。\n" +
            "\n" +
            "    This website may use cookies to store and track information about users at certain times. The use of cookies on this website is based on: estimating the number of visitors and measuring the browsing mode. This information is only for commercial and market analysis or academic purposes.\n" +
            "\n" +
            "    Cookies亦可供作第三人，商業廣告夥伴可以依據資訊，作為分析行銷指標並評估其影響力，所有資料僅供資料分析用。您可以透過您電腦的瀏覽器設定，自由決定是否同意在您的電腦上安裝cookie。\n" +
            "\n" +
            "    Cookies can also be used as third parties. Commercial advertising partners can use the information as an analysis of marketing indicators and assess their influence. All information is for data analysis only. You can freely decide whether you agree to install cookies on your computer through your computer's browser settings.\n" +
            "\n" +
            "    您可以選擇於瀏覽器中設置您的喜好以接受所有的cookies、設定在每次系統發送cookie時被通知、或選擇拒絕所有的cookies。當您瀏覽本網站而拒絕接受cookies時，您可能無法瀏覽本網站之部分內容，或無法接收個人化之資訊。\n" +
            "\n" +
            "    You can choose to set your preferences in the browser to accept all cookies, set to be notified each time the system sends a cookie, or choose to reject all cookies. When you browse this website and refuse to accept cookies, you may not be able to view parts of this website or receive personalized information.\n" +
            "\n" +
            "    資料分享及公開Data sharing and disclosure\n" +
            "\n" +
            "    本網站依上述資料蒐集方式所蒐集之資料，係提供本公司內部進行網站流量與網路行為之統計分析、撰寫本公司內部統計及分析報告，以作為提升本網站服務，以及本公司訂定營運決策之基礎，同時協助本司網站執行及維護系統之用。必要時，本公司可能提供統計報告予合作廠商或協力廠商，但您的個人資料不會被提供。\n" +
            "\n" +
            "    The information collected by the website in accordance with the above information collection method provides statistical analysis of the website's internal website traffic and network behavior, and writes internal statistics and analysis reports of the company as a service to enhance the website and the company's operations. The basis of decision-making, while assisting the company's website to implement and maintain the system. If necessary, the company may provide statistical reports to partners or third parties, but your personal information will not be provided.\n" +
            "\n" +
            "    為了保護使用者個人隱私， 我們無法為您查詢其他使用者的帳號資料。若您有法律上問題需查閱他人資料時，請務必向警政單位提出告訴，本公司將全力配合警調單位調查並提供所有相關資料，以利加速並協助及處理。 In order to protect the privacy of users, we are unable to query you for other users' account information. If you have legal problems and need to consult other people's information, please be sure to tell the police unit that the company will fully cooperate with the police unit to investigate and provide all relevant information for acceleration, assistance and handling.\n" +
            "\n" +
            "    網站連結Website link\n" +
            "\n" +
            "    我們所提供的其它網站連結，可能各有不同的聲明或使用規則等，請務必自行謹慎觀看瞭解，本網站並不保護使用者於該等網站中的隱私權。\n" +
            "\n" +
            "    The links to other websites we provide may have different declarations or rules of use. Please be cautious to watch and understand. This website does not protect the privacy of users on such websites.\n" +
            "\n" +
            "    自我保護措施Self-protection measures\n" +
            "\n" +
            "    請妥善保管您的帳號及密碼或任何個人資料，不要將任何個人資料，提供給任何人，若您是與人共用電腦或用公共電腦，請務必記得使用後進行登出，並切記關閉瀏覽器及任何有關個人資料之視窗，以防止他人讀取您的個人資料。\n" +
            "\n" +
            "    Please keep your account number and password or any personal information. Do not provide any personal information to anyone. If you share your computer or use a public computer, please remember to log out after use and remember to close the browser. And any window of personal information to prevent others from reading your personal data.\n" +
            "\n" +
            "    資料隱私保護Data privacy protection\n" +
            "\n" +
            "    為保障您的隱私及安全，您的帳號資料本網站會用密碼保護致力保障用戶個人資訊，但若您自行在線上透露各種個人資料，該資訊可能會被其他人收集或使用。倘若本公司無法控制的因素導致洩露個人資訊，本公司不承擔任何保證或申述以維護或保密的任何個人資料收集的用戶及訪客。\n" +
            "\n" +
            "    To protect your privacy and security, your account information will be protected by password protection. However, if you disclose all kinds of personal information online, it may be collected or used by others. In the event that the company's uncontrollable factors result in the disclosure of personal information, the company does not undertake any guarantee or representation of any personal data collected by users or visitors to maintain or keep confidential.\n" +
            "\n" +
            "    請妥善保管您的密碼及或任何個人資料，不要將任何個人資料，尤其是密碼提供給任何人。若您是與他人共用電腦或使用公共電腦，在您完成本網站登入相關程式後，請先行務必記得登出帳戶，切記並同時關閉所有瀏覽器視窗，以防止他人讀取您的個人資料。\n" +
            "\n" +
            "    Please keep your password and or any personal information in good condition. Do not provide any personal information, especially the password, to anyone. If you are sharing a computer with another person or using a public computer, please do not hesitate to log out of the account after you complete the login procedure on this website. Remember to close all browser windows at the same time to prevent others from reading your personal information.\n" +
            "\n" +
            "    隱私聲明之變動Changes to the privacy statement\n" +
            "\n" +
            "    本網站將保留得以隨時增刪修飾本隱私權聲明之權利，任何有關增刪修飾後之聲明，修正後的內容一律會公佈在本網站，應以本網站公告時間為即時生效日。\n" +
            "\n" +
            "    This website reserves the right to add or delete this privacy statement at any time. Any announcements related to additions and deletions will be posted on this website. The time of announcement on this website shall be the effective date.";

    /**
     * Text view that receives privacyText. It is filled by a name lookup in findViewById and stays
     * null until then.
     */
    private TextView tv_privacy_policy_content;
    /**
     * Close icon. Once setListener has run, its clicks reach onClick, which identifies it by the
     * id registered for the name "iv_cancel" rather than by this field.
     */
    private ImageView iv_cancel;
    /**
     * Context from the constructor, read only in onClick to turn the resource name "iv_cancel"
     * into a numeric id. That lookup is why the dialog keeps the context after construction.
     */
    private Context mContext;

    /**
     * Creates the dialog for the given context. The views are not looked up here but in
     * findViewById, so the view fields are still null after construction.
     */
    public PrivacyDialog(Context context) {
        super(context, 1.0F);
        mContext = context;
    }

    /**
     * Resolves both views by name from the loaded layout and fills the text view. A view of a
     * different type under either name makes its cast throw ClassCastException. A null result
     * passes the cast unchanged and only fails later, with a NullPointerException in setListener
     * or at setText.
     */
    @Override
    protected void findViewById() {
        // This name must match both the id used in the layout and the name checked in onClick. All
        // three use "iv_cancel", so renaming one means renaming the others. Otherwise taps still
        // reach onClick but no longer match, and the dialog never closes from the icon.
        iv_cancel = (ImageView) this.findViewById("iv_cancel");
        // Must name a view in "dialog_privacy" that is a TextView, because setText below is called
        // on the result without a null check.
        tv_privacy_policy_content = (TextView) this.findViewById("tv_privacy_policy_content");
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
           Html.fromHtml(content,Html.FROM_HTML_MODE_LEGACY);
        }else{
           Html.fromHtml(content);
        }

        // Setting a plain String shows the text literally, keeping the four-space indents and
        // blank lines of privacyText as written. It also replaces any text the layout gave the
        // view.
        tv_privacy_policy_content.setText(privacyText);

    }

    /**
     * Wires the close icon to this dialog. It dereferences iv_cancel, so findViewById must already
     * have filled that field.
     */
    @Override
    protected void setListener() {
        // Only this one view gets the listener in this class, so onClick receives taps from the
        // close icon alone, and the id test there is what decides whether to dismiss.
        iv_cancel.setOnClickListener(this);
    }

    /**
     * Has no body; all content is set in findViewById, and nothing here depends on the views.
     */
    @Override
    protected void processLogic() {

    }

    /**
     * Supplies the layout by its resource name. It must take effect before findViewById, since
     * both name lookups search the layout set here.
     */
    @Override
    protected void loadLayout() {
        // The layout named "dialog_privacy" has to contain views named "iv_cancel" and
        // "tv_privacy_policy_content", the two names findViewById looks up.
        this.setContentView("dialog_privacy");
    }

    /**
     * Closes the dialog when the close icon is tapped. On every click the id for "iv_cancel" is
     * looked up by name and compared with the tapped view's id. For example, if that name resolves
     * to id N, a tap on the icon (id N) passes the test and dismisses the dialog. A view with any
     * other id falls through and nothing happens.
     */
    @Override
    public void onClick(View v) {

        // Relies on mContext being non-null. It is set in the constructor from the caller's
        // context and never reassigned.
        if (v.getId() == ResourceUtil.getId(mContext, "iv_cancel")) {
            // Dismissing only while the dialog is showing makes a repeated tap that arrives after
            // it has closed a no-op.
            if (this.isShowing()) {
                this.dismiss();
            }
        }
    }
}
