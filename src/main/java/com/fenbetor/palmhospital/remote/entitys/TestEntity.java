package com.fenbetor.palmhospital.remote.entitys;

/**
 * Description: 测试实体
 */
public class TestEntity {
}
