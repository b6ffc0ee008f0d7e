package com.teldeto.enterprisep.model.bean;

import java.util.ArrayList;

/**
 * 行业分类: 每行第一个为一级行业, 其后为它的二级分类
 */
public class HangyeEntity {

    private static final String[][] HANGYE = {
            {"IT/互联网", "计算机软件", "互联网/电子商务", "IT服务", "计算机硬件", "通信/电信"},
            {"金融", "银行", "保险", "证券/基金/期货", "投资/融资"},
            {"房地产/建筑", "房地产开发", "建筑/建材/工程", "物业管理", "装修装饰"},
            {"制造业", "机械/设备", "汽车及零配件", "电子/半导体", "仪器仪表", "原材料加工"},
            {"消费品", "快速消费品", "服装/纺织/皮革", "家具/家电", "食品/饮料", "日用品/化妆品"},
            {"商业服务", "咨询", "广告/会展/公关", "人力资源", "法律", "财务/审计/税务"},
            {"贸易/物流", "批发/零售", "进出口贸易", "物流/仓储", "交通/运输"},
            {"文化/传媒", "影视/媒体", "出版/印刷", "文化/体育/娱乐"},
            {"教育/培训", "学校教育", "职业培训"},
            {"医疗/医药", "医疗/护理/卫生", "制药/生物工程", "医疗设备/器械"},
            {"能源/化工", "石油/化工", "能源/矿产", "电力/水利", "环保"},
            {"生活服务", "酒店/餐饮", "旅游/度假", "美容/保健", "家政服务"},
            {"政府/农业/其他", "政府/公共事业", "非营利组织", "农/林/牧/渔", "其他"},
    };

    /**
     * 个人资料选择行业用
     */
    public ArrayList<HangyeCellVM> hangyeList() {
        return build();
    }

    /**
     * 发现页按行业搜索用
     */
    public ArrayList<HangyeCellVM> hangyesousuoList() {
        return build();
    }

    /**
     * Builds new objects on each call, so choices made on one list never show in another. Every
     * sub-item but the last of its group shows the separator view.
     */
    private ArrayList<HangyeCellVM> build() {
        ArrayList<HangyeCellVM> list = new ArrayList<>();
        for (String[] row : HANGYE) {
            HangyeCellVM cellVM = new HangyeCellVM(row[0]);
            for (int i = 1; i < row.length; i++) {
                cellVM.fenleiList.add(new HangyeFenleiCellVM(row[i], i < row.length - 1));
            }
            list.add(cellVM);
        }
        return list;
    }
}
