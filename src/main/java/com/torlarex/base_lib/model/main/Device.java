/*
 * Describes a device by name, model, spec, remark and a warranty number, and links it to a
 * company, a provider, a Spu and a Brand. Each linked object has a getter that creates and stores
 * an empty instance when the field is null. Those reads never return null, and changes made
 * through the returned object stay on this device. company and provider are separate fields of the
 * same type and get separate instances.
 */
package com.torlarex.base_lib.model.main;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torlarex.base_lib.model.general.DoObject;

public class Device extends DoObject {

    private String      name;       //设备名称
    private Company     company;    //合作商

    private Spu         spu;

    private Brand       brand;      //商品品牌


    private String      model;      //商品型号
    private String      spec;       //产品规格配置
    private Company     provider;   //供应商
    private int         warranty;
    private String      remark;    //备注信息
    public Device(){

    }

    /**
     * Passes the id to the DoObject constructor. The other fields stay unset until their setters
     * or lazy getters run.
     */
    public Device(String id){
        super(id);
    }

    public Company getCompany() {
        // Because the company is created on read, a device that never had one still reports a
        // Company with default field values.
        if(company==null){
            company =new Company();
        }
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    @NonNull
    public Spu getSpu() {
        if(spu==null){
            spu = new Spu();
        }
        return spu;
    }

    public void setSpu(Spu spu) {
        this.spu = spu;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Brand getBrand() {
        if(brand==null){
            brand = new Brand();
        }
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Nullable
    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public Company getProvider() {
        if(provider==null){
            provider = new Company();
        }
        return provider;
    }

    public void setProvider(Company provider) {
        this.provider = provider;
    }

    public int getWarranty() {
        return warranty;
    }

    public void setWarranty(int warranty) {
        this.warranty = warranty;
    }

    @Nullable
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
